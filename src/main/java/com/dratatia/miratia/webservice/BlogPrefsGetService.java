/*
 * Fetches the current blog preferences with a signed GET to the blogPrefs endpoint and returns
 * them as a BlogPref under "RESULT". Caching is turned on in the constructor under the BLOGPREFS
 * key. BlogPrefsUpdateService deletes that same key after a successful update, so the next fetch
 * after a change goes back to the server.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.BlogPref;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.json.JSONObject;

public class BlogPrefsGetService extends BaseService {
	public static final String TAG = "BLOGPREFSGET_SERVICE";
	public static final String CACHE_KEY = "BLOGPREFS";

	public BlogPrefsGetService() {
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 3;
		mCacheKey = CACHE_KEY;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		String url = String.format(Locale.US, "%s/blogPrefs", serviceRoot);
        
        BetterHttpRequest req = BetterHttp.get(url);
        ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	public Bundle parseResponse(String response) throws Exception {
		Bundle result = new Bundle();

        JSONObject object = new JSONObject(response);
        
        BlogPref blogPref = new BlogPref(object);
        
        result.putParcelable("RESULT", blogPref);
		
		return result;
	}
}
