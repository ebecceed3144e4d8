/*
 * Fetches a venue's recent check-ins with a signed GET and turns the reply's "CheckIns" array into
 * VenueCheckinSummary objects stored under "RESULT".
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.VenueCheckinSummary;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class VenueCheckinService extends BaseService {
	public static final String TAG = "VENUE_CHECKIN_SERVICE";

	public static final String EXTRA_VENUEID = "EXTRA_VENUEID";
	public static final String EXTRA_FOURSQUAREID = "EXTRA_FOURSQUAREID";
	
	public VenueCheckinService() {
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 3;
	}

	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {
		// getInt yields 0 when the venue id extra is absent, so the URL then reads id=0.
		Integer venueid = extras.getInt(EXTRA_VENUEID);
		String foursquareid = extras.getString(EXTRA_FOURSQUAREID);
		String url = String.format(Locale.US,  "%s/checkin/recent?id=%d", getServiceRoot(), venueid);
		if(foursquareid != null)
			url += "&fourSquareID=" + foursquareid;

		// The key prefers the foursquare id over the numeric id. Venue 12 with no foursquare id
		// gives "VenueCheckins_12", while foursquare id "abc" gives "VenueCheckins_abc" whatever
		// the venue id is.
		if(foursquareid != null)		
			mCacheKey = "VenueCheckins_" + foursquareid;
		else
			mCacheKey = "VenueCheckins_" + venueid.toString();
			
		
		BetterHttpRequest request = BetterHttp.get(url);
		ServiceHelper.addSignature(this, request);
		return request;
	}

	protected Bundle parseResponse(String response) throws Exception {
		Bundle bundle = new Bundle();
		
		ArrayList<VenueCheckinSummary> venueCheckins = new ArrayList<VenueCheckinSummary>();
		JSONObject json = new JSONObject(response);
		// A missing "CheckIns" key throws JSONException; an empty array gives an empty list.
		JSONArray jsonVenueCheckins = json.getJSONArray("CheckIns");
		
		for (int ii = 0; ii < jsonVenueCheckins.length(); ii++) {
			JSONObject jsonVenueCheckin = jsonVenueCheckins.getJSONObject(ii);
			VenueCheckinSummary venueCheckin = new VenueCheckinSummary(this, jsonVenueCheckin);
			venueCheckins.add(venueCheckin);
		}

		bundle.putParcelableArrayList("RESULT", venueCheckins);
		
		return bundle;
	}

}
