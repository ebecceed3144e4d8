/*
 * Shows one venue, identified by the id, Foursquare id, name and coordinates in the intent extras.
 * It displays the name and a small map image, and loads the users checked in there. These extras
 * are kept in fields and reused by each action: loading check-ins, posting the user's own
 * check-in, opening the map, and opening a checked-in user's profile. checkedInUsers is only read
 * in this class. It must hold VenueCheckIn items in the list's order before onItemClick runs.
 * While it is still null, loadCheckins shows the loading view.
 */
package com.dratatia.miratia.ui;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.widget.ThumbnailView;

import java.util.List;

import androidx.core.view.ViewCompat;
import com.miratia.api.data.VenueCheckIn;
import com.miratia.api.data.VenueCheckIns;

import app.core.InsetsPaddingListener;
import app.core.Mapper;
import app.core.ValueHolder2;
import app.core.VenueDetailCallback;

import com.squareup.picasso.Picasso;
import app.core.LambdaObserver;

public class VenueDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final int INITIAL_PAGE = 0;
	public int venueId;
	public String foursquareId;
	public String venueName;
	public Double latitude;
	public Double longitude;
	public List checkedInUsers;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		setContentView(R.layout.venue_detail);

		// getExtras() is used without a null check, so the activity needs extras to start; a
		// missing double extra reads as 0.0 and is boxed into the Double fields.
		venueId = getIntent().getExtras().getInt("EXTRA_VENUEID");
		foursquareId = getIntent().getExtras().getString("EXTRA_FOURSQUAREID");
		venueName = getIntent().getExtras().getString("EXTRA_NAME");
		latitude = getIntent().getExtras().getDouble("EXTRA_LATITUDE");
		longitude = getIntent().getExtras().getDouble("EXTRA_LONGITUDE");

		setupToolbar(venueName);

		TextView venueNameText = (TextView) this.findViewById(R.id.venue_name);		
		venueNameText.setText(venueName);

		Button checkinButton = (Button) this.findViewById(R.id.checkin_button);
		checkinButton.getBackground().setColorFilter(0xFFCE5C00, PorterDuff.Mode.MULTIPLY);

		ThumbnailView bearThumbnail = (ThumbnailView) this.findViewById(R.id.venue_thumbnail);
		// Builds a static map image request that puts both the centre and a small marker at the
		// venue. For example, latitude 52.5 and longitude 13.4 give center=52.5,13.4 and the same
		// pair for the marker, at zoom 14 and 75x75 pixels.
		StringBuilder imageUrlBuilder = new StringBuilder("https://maps.googleapis.com/maps/api/staticmap?center=");
		imageUrlBuilder.append(latitude)
		.append(",")
		.append(longitude)
		.append("&zoom=14&size=75x75&\n&markers=size:tiny|color:red%7C")
		.append(latitude)
		.append(",")
		.append(longitude)
		.append("&key=")
		.append("YOUR_GOOGLE_MAPS_API_KEY");

		// Picasso fetches the image in the background and sets it into the thumbnail view when it
		// arrives.
		Picasso.get().load(imageUrlBuilder.toString()).into(bearThumbnail);

		loadCheckins();
		
		ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.layout_root), new InsetsPaddingListener(1));
		showTooltip(5, getString(R.string.map_icon_tooltip_message), "VenueDetail_Tip1");
	}

	/**
	 * Fetches the venue's check-ins by venue id and Foursquare id, and delivers them to
	 * VenueDetailCallback instances.
	 */
	public final void loadCheckins() {
		if (checkedInUsers == null)
			showLoadingView();

		Observable<VenueCheckIns> checkins = storeOwner.api.getVenueCheckIns(venueId, foursquareId);
		ValueHolder2 responseMapping = new ValueHolder2(9);
		// The map step sits upstream of observeOn, so it runs on the io scheduler with the
		// request; only the callbacks run on the main thread.
		Mapper mapper = new Mapper(12, responseMapping);
		Observable mappedCheckins = checkins.map(mapper)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		// Unlike the check-in request, completion here also goes to a callback instead of an empty
		// action.
		LambdaObserver observer = new LambdaObserver(new VenueDetailCallback(this, 2), new VenueDetailCallback(this, 3), new VenueDetailCallback(this, 4));
		mappedCheckins.subscribe(observer);
		disposables.add(observer);
	}

	/**
	 * Logs the check-in event first, then posts the check-in with the fields read in onCreate; the
	 * venue id is 0 when the screen was opened from the venue list.
	 */
	public void onCheckinClick(View view) {
		analyticsTracker.logEvent("check_in", null);

		Observable checkin = storeOwner.api.venueCheckIn(venueId, venueName, latitude, longitude, foursquareId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		LambdaObserver observer = new LambdaObserver(new VenueDetailCallback(this, 0), new VenueDetailCallback(this, 1), Functions.EMPTY_ACTION);
		checkin.subscribe(observer);
		disposables.add(observer);
	}

	public void onMapClick(View view) {		
		// The query has the form loc:latitude,longitude,name; for example 52.5, 13.4 and "Cafe"
		// give loc:52.5,13.4,Cafe.
		String url = new StringBuilder()
				.append("http://maps.google.com/maps?q=loc:")
				.append(latitude)
				.append(",")
				.append(longitude)
				.append(",").append(venueName).toString();

		Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Setting the package sends the view intent only to the Maps app instead of offering a
		// chooser.
		mapIntent.setPackage("com.google.android.apps.maps");
		startActivity(mapIntent);
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VenueCheckIn user = (VenueCheckIn) this.checkedInUsers.get(position);
		String name = user.getName();
		String thumbnail = user.getThumbnail();

		// Null name and thumbnail become empty strings, so the length checks below decide which
		// extras to add.
		if (name == null)
			name = "";

		if (thumbnail == null)
			thumbnail = "";

		int userId = user.getUserId();

		Intent showUser = new Intent(this, UserActivity.class);
		// A user id of 0 is treated as absent, so no user-id extra is sent for it.
		if (userId != 0)
			showUser.putExtra("EXTRA_USER_ID", userId);
		if (thumbnail.length() > 0)
			showUser.putExtra("EXTRA_THUMBNAIL", thumbnail);
		if (thumbnail.length() > 0)
			showUser.putExtra("EXTRA_THUMBNAIL", thumbnail);
		if (name.length() > 0)
			showUser.putExtra("EXTRA_NAME", name);

		startActivity(showUser);			
		
		// The profile view is logged with the raw user id, even when it is 0.
		analyticsTracker.logProfileView(user.getUserId(), this, "venue_detail_screen");
	}
}
