/*
 * Searches for venues near the shared current location through the Foursquare API library, not
 * through the service's own web API. execute reads the query extra and calls searchVenues.
 * searchVenues builds the client and runs the search, then wraps each returned venue that has an
 * id as a Venue under "RESULT".
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Venue;
import com.dratatia.miratia.singleton.SharedCurrentLocation;

import fi.foyt.foursquare.api.FoursquareApi;
import fi.foyt.foursquare.api.Result;
import fi.foyt.foursquare.api.entities.CompactVenue;
import fi.foyt.foursquare.api.entities.VenuesSearchResult;

import java.util.ArrayList;
import java.util.Locale;

public class VenueService extends BaseService {
	public static final String TAG = "VENUE_SERVICE";

	public static final String EXTRA_QUERY = "EXTRA_QUERY";
	
	public VenueService() {
		super(TAG);
	}
	
	protected Bundle execute(Bundle extras) throws Exception {
		Bundle bundle = Bundle.EMPTY;
		String query = extras.getString(EXTRA_QUERY);
		bundle = searchVenues(query);
		return bundle;
	}
	
	private Bundle searchVenues(String query) throws Exception {
		Bundle bundle = new Bundle();
		
		FoursquareApi foursquareApi = new FoursquareApi(CLIENT_ID, CLIENT_SECRET, null);
		// The "lat,lng" string has six decimals and is formatted in the US locale.
		String ll = String.format(Locale.US, "%.6f,%.6f", SharedCurrentLocation.getInstance().getLatitude(), SharedCurrentLocation.getInstance().getLongitude());
		// Only the location, the query and the value 25 are set; every other search option is
		// passed as null.
		Result<VenuesSearchResult> result = foursquareApi.venuesSearch(ll, null, null, null, query, 25, null, null, null, null, null, null, null);
		// Any meta code other than 200 is raised as an exception carrying the API's error detail.
		if (result.getMeta().getCode() != 200) {
			throw new Exception(result.getMeta().getErrorDetail());
		}
		
		ArrayList<Venue> venues = new ArrayList<Venue>();
		for (CompactVenue cv : result.getResult().getVenues()) {
			// Venues without an id are dropped before conversion.
			if (cv.getId() != null) {
				Venue venue = new Venue(cv);
				venues.add(venue);
			}
		}
		
		bundle.putParcelableArrayList("RESULT", venues);
		
		return bundle;
	}

	/**
	 * No HTTP request or parsing is done here; results come only from searchVenues.
	 */
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {
		return null;
	}

	@Override
	protected Bundle parseResponse(String response) throws Exception {
		return null;
	}

	private static final String CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";
}
