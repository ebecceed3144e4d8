/*
 * Fetches follow counts with a signed GET to follow/count and returns them as a FollowCount under
 * "RESULT". The constructor turns on caching under the fixed FOLLOWCOUNT key with a duration of 1.
 * getRequest never reads its extras, so every call shares that one entry.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.FollowCount;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.json.JSONObject;

public class FollowCountService extends BaseService {
	public static final String TAG = "FOLLOWCOUNT_SERVICE";
	public static final String CACHE_KEY = "FOLLOWCOUNT";

	public FollowCountService() {
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 1;
		mCacheKey = CACHE_KEY;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		String url = String.format(Locale.US, "%s/follow/count", serviceRoot);
        
        BetterHttpRequest req = BetterHttp.get(url);

        ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	public Bundle parseResponse(String response) throws Exception {
		Bundle result = new Bundle();
		
        JSONObject json = new JSONObject(response);
        
        FollowCount followCount = new FollowCount(this, json);
		
		result.putParcelable("RESULT", followCount);
		
		return result;
	}
}
