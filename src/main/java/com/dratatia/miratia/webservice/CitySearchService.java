/*
 * Reverse-geocodes the shared current location through the Bing Maps Locations REST API and
 * returns the first location found, or null, as a Location under "RESULT". It builds its own
 * absolute URL instead of calling getServiceRoot, and it sends the request without ServiceHelper's
 * signature.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Location;
import com.dratatia.miratia.singleton.SharedCurrentLocation;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CitySearchService extends BaseService {
	public static final String TAG = "LOCATIONSEARCH_SERVICE";
	
	public static final String EXTRA_QUERY = "EXTRA_QUERY";
	
	private static final String BING_KEY = "YOUR_BING_MAPS_KEY";

	public CitySearchService() {
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 60;
		
		mSendRunning = false;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = "http://dev.virtualearth.net/REST/v1/Locations";

		String url = String.format(Locale.US, "%s/%.6f,%.6f?key=%s", serviceRoot, 
				SharedCurrentLocation.getInstance().getLatitude(), 
				SharedCurrentLocation.getInstance().getLongitude(), 
				BING_KEY);
        
        BetterHttpRequest req = BetterHttp.get(url);

        // The cache key is the full URL, so each coordinate pair at six-decimal precision gets its
        // own cache entry.
        mCacheKey = url;
        
        return req;
	}

	@Override
	protected Bundle parseResponse(String response) throws Exception {
		Bundle result = new Bundle();

		Location location = null;
		
        JSONObject json = new JSONObject(response);
        
        // A missing or null "resourceSets" leaves location null. If the first set has no
        // resources, the outer loop still breaks after it, so later sets are never read and the
        // result is null.
        if (!json.isNull("resourceSets")) {
        	JSONArray resourceSets = json.getJSONArray("resourceSets");
        	
        	// Only the first resource of the first resource set is used
	        for (int i = 0; i < resourceSets.length(); i++) {
	        	JSONObject jsonResources = resourceSets.getJSONObject(i);
	        	JSONArray resources = jsonResources.getJSONArray("resources");
		        for (int j = 0; j < resources.length(); j++) {
			        JSONObject jsonLocation = resources.getJSONObject(j);
			        location = new Location(this, jsonLocation);
			        break;
		        }
		        break;
	        }
        }
        
        result.putParcelable("RESULT", location);
		
		return result;
	}
}
