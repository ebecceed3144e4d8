/*
 * Asks the server how many users a radius around a point would reach and returns the answer as an
 * EstimatedReach under "RESULT". It sends a signed GET whose parameters come from the extras, and
 * it caches the result separately for each parameter set.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.EstimatedReach;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.json.JSONObject;

public class EstimatedReachService extends BaseService {
	public static final String TAG = "ESTIMATEDREACH_SERVICE";
	
	public static final String EXTRA_RADIUS = "EXTRA_RADIUS";
	public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
	public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";

	public EstimatedReachService() {
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 1;		// How long this is good for
		
		mSendRunning = false;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		// Get location parameters
		Integer radius = extras.getInt(EXTRA_RADIUS);
		Double latitude = extras.getDouble(EXTRA_LATITUDE);
		Double longitude = extras.getDouble(EXTRA_LONGITUDE);
		
		// Missing extras read as 0. Coordinates get six decimals and the radius is an integer, so
		// 47.6, -122.3 and 500 give latitude=47.600000&longitude=-122.300000&radius=500.
		String url = String.format(Locale.US, "%s/estimatedReach?latitude=%.6f&longitude=%.6f&radius=%d", serviceRoot, latitude, longitude, radius);
        
        BetterHttpRequest req = BetterHttp.get(url);
        
        // Keying on the whole URL keeps a separate entry for each point and radius. Coordinates
        // that differ only past the sixth decimal share one entry.
        mCacheKey = url;
        
        ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	public Bundle parseResponse(String response) throws Exception {
		Bundle result = new Bundle();
		
        JSONObject json = new JSONObject(response);
        
        EstimatedReach reach = new EstimatedReach(this, json);
		
		result.putParcelable("RESULT", reach);
		
		return result;
	}
}
