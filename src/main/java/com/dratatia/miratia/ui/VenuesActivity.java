/*
 * Lets the user search Foursquare venues and pick one to open in VenueDetailActivity. Typing in
 * the search box goes through a SearchTextWatcher. A VenueSearchThread starts at once with an
 * empty query, using a FoursquareApi whose base URL can be redirected by a stored override. The
 * venues list is indexed directly by list position when an item is tapped.
 */
package com.dratatia.miratia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dratatia.miratia.R;

import fi.foyt.foursquare.api.FoursquareApi;
import fi.foyt.foursquare.api.io.DefaultIOHandler;
import fi.foyt.foursquare.api.io.Method;
import fi.foyt.foursquare.api.io.Response;

import java.util.ArrayList;
import java.util.Timer;

import app.core.MultiTaskRunnable;
import app.core.SearchTextWatcher;
import app.core.VenueSearchThread;
import com.dratatia.miratia.model.Venue;
import com.dratatia.miratia.util.AuthenticationManager;

public class VenuesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public final ArrayList venues;
	public EditText searchBox;
	public Timer searchTimer;
	public FoursquareApi foursquareApi;
	
	{
		// The instance initializer fills the final venues list before any constructor or onCreate
		// code runs, so it is never null.
		venues = new ArrayList();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		setContentView(R.layout.venues);
		
		setupToolbar(getString(R.string.checkins));
		
		searchTimer = new Timer();
		
		ListView venueList = (ListView) findViewById(android.R.id.list);
		venueList.setEmptyView(findViewById(android.R.id.empty));
		venueList.setOnItemClickListener(this);
        searchBox = (EditText) this.findViewById(R.id.venue_search);

        searchBox.addTextChangedListener(new SearchTextWatcher(9, this));
		
		runOnUiThread(new MultiTaskRunnable(12, this));

        // The setting PlacesRootOverride points the places search at another server (as ServiceRootOverride does the API).
        String placesRoot = new AuthenticationManager(this).getUrlOverride("PlacesRootOverride");
        // With an override set, every fetch has the standard v2 API prefix replaced by placesRoot.
        // For example, a root of X/ turns a venues/search request into X/venues/search, so the
        // override needs its trailing slash.
        foursquareApi = new FoursquareApi("YOUR_FOURSQUARE_CLIENT_ID", "YOUR_FOURSQUARE_CLIENT_SECRET", null, placesRoot == null ? new DefaultIOHandler() : new DefaultIOHandler() {
            @Override
            public Response fetchData(String url, Method method) {
                return super.fetchData(url.replace("https://api.foursquare.com/v2/", placesRoot), method);
            }
        });
        // The first search runs with an empty query on its own thread, keeping the network call
        // off the UI thread.
        VenueSearchThread vst = new VenueSearchThread(this, foursquareApi, "");
        vst.start();

		showTooltip(5, getString(R.string.location_search_tooltip_message), "Venue_Tip1");
	}
	
	/**
	 * Shows the loading view while a venue search runs.
	 */
	public final void refresh() {
		showLoadingView();
	}

	/**
	 * Ends a search that failed; called on the search thread, so the view is hidden on the UI thread.
	 */
	public final void finishSearch() {
		runOnUiThread(() -> hideLoadingView());
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The position is used directly on venues, so that list must be kept in the adapter's
		// order.
		Venue venue = (Venue) this.venues.get(position);	
	
		Intent showVenueDetail = new Intent(this, VenueDetailActivity.class);
		// A venue id of 0 means VenueDetailActivity identifies the venue only by its Foursquare
		// id.
		showVenueDetail.putExtra("EXTRA_VENUEID", 0);
		showVenueDetail.putExtra("EXTRA_FOURSQUAREID", venue.getFoursquareId());
		showVenueDetail.putExtra("EXTRA_NAME", venue.getName());
		showVenueDetail.putExtra("EXTRA_LATITUDE", venue.getLatitude());
		showVenueDetail.putExtra("EXTRA_LONGITUDE", venue.getLongitude());
		
		startActivity(showVenueDetail);
	}
}
