/*
 * Shows a non-cancelable incoming-call dialog for the livestream passed in the launching intent,
 * built from a custom layout with a thumbnail, the name, and an optional location and distance.
 * Answering opens LivestreamActivity with the stream id and finishes this activity. Ignoring
 * finishes it and logs an event. If the extra holds no livestream, no dialog is built and nothing
 * is shown.
 */
package com.dratatia.miratia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miratia.api.data.LivestreamSummary;
import com.dratatia.miratia.R;
import com.dratatia.miratia.util.InternationalHelper;
import com.dratatia.miratia.widget.ThumbnailView;

/**
 * Livestream Alert displays an incoming video call dialog that lets the user
 * answer or ignore the livestream call.
 */
public class LivestreamAlertActivity extends BaseActivity {

	/**
	 * Intent extra key; its value is read as a Parcelable LivestreamSummary.
	 */
	public static final String EXTRA_LIVESTREAM = "EXTRA_LIVESTREAM";

	private LivestreamSummary mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Read once at creation, and displayAlert builds the whole dialog from it.
        mCall = extras.getParcelable(EXTRA_LIVESTREAM);
        
        displayAlert();
    }
    
    private void displayAlert() {
    	if (mCall != null) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);		
	
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);	
			// Thumbnail paths from the summary are appended to this stored root to form the image
			// URL.
			String profilePicRoot = prefs.getString("ProfilePicRoot", null);
			// Defaults to non-metric when the preference was never written; InternationalHelper
			// uses it to format the distance.
			boolean isMetric = prefs.getBoolean("UsesMetricSystem", false);
	
			LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			// Inflated with no parent because the dialog takes over the view through setView.
			final View view = li.inflate(R.layout.livestream_alert, null);		
			
			ThumbnailView thumbnail = (ThumbnailView)view.findViewById(R.id.thumbnail);
			String url = profilePicRoot + mCall.getThumbnail();
			thumbnail.loadImage(url);
			
			TextView name = (TextView)view.findViewById(R.id.name);
			name.setText(mCall.getName());
			
			TextView location = (TextView)view.findViewById(R.id.location);
			// Missing location or distance values hide their row with GONE, so no blank line takes
			// up space.
			if (mCall.getLocation() != null) {
				location.setText(mCall.getLocation());
			}
			else {
				location.setVisibility(View.GONE);
			}
			
			TextView distance = (TextView)view.findViewById(R.id.distance);
			if (mCall.getDistance() != null) {
				distance.setText(InternationalHelper.getDistance(mCall.getDistance(), isMetric));
			}
			else {
				distance.setVisibility(View.GONE);
			}
	
			// One listener serves both buttons and picks the branch from the button constant in
			// which.
			DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface di, int which) {
	
					switch (which) {
					case DialogInterface.BUTTON_NEGATIVE:
						di.dismiss();
	    				
	    				LivestreamAlertActivity.this.finish();
							
	    				mEventsManager.logTypeEvent("ignored_call", "ignored_call");
						break;
	    				
					case DialogInterface.BUTTON_POSITIVE:
	    				di.dismiss();
	       					
	    				Intent i = new Intent(LivestreamAlertActivity.this, LivestreamActivity.class);
	    				// Only the stream id travels to the next activity, not the whole summary.
	    				i.putExtra("EXTRA_LIVESTREAMID", mCall.getLiveStreamId());
	    				startActivity(i);
	    				
	    				LivestreamAlertActivity.this.finish();
	    				break;
					}
				}
	    	};
	
			builder.setTitle("Incoming Video Call");
	    	// Non-cancelable, so back presses and outside taps do nothing; the activity only
	    	// closes through Answer or Ignore, and both call finish.
	    	builder.setCancelable(false);
			builder.setView(view);
	    	builder.setPositiveButton("Answer", click);
	    	builder.setNegativeButton("Ignore", click);
			
			AlertDialog alert = builder.create();
			alert.show();
    	}
    }
}
