/*
 * Sends both blog notification flags to the server in a signed PUT and wraps the reply in a
 * Status. When the server answers OK, it deletes the cached preferences under BLOGPREFS.
 * BlogPrefsGetService reads that key, so the next preferences fetch reloads from the server.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.CacheHelper;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class BlogPrefsUpdateService extends BaseService {
	public static final String TAG = "BLOGPREF_SERVICE";
	
	public static final String EXTRA_NOTIFYFOLLOW = "EXTRA_NOTIFYFOLLOW";
	public static final String EXTRA_NOTIFYLIKE = "EXTRA_NOTIFYLIKE";

	private boolean mNotifyFollow;
	private boolean mNotifyLike;
	
	public static final String CACHE_KEY = "BLOGPREFS";
	
	public BlogPrefsUpdateService() {
		super(TAG);
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		mNotifyFollow = extras.getBoolean(EXTRA_NOTIFYFOLLOW);
		mNotifyLike = extras.getBoolean(EXTRA_NOTIFYLIKE);

		// Each flag goes into the query string as "True" or "False", and a missing extra reads as
		// false. With only notifyFollow set, the URL ends "notifyFollow=True&notifyLike=False".
		String url = String.format(Locale.US, "%s/updateBlogPrefs?notifyFollow=%s&notifyLike=%s", serviceRoot, mNotifyFollow ? "True" : "False", mNotifyLike ? "True" : "False");
    	
    	UrlEncodedFormEntity entity = getDummyEntity();
        
        BetterHttpRequest req = BetterHttp.put(url, entity);

        ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	public Bundle parseResponse(String response) throws Exception {
		Bundle result = new Bundle();

		Status status = new Status(response);
		// The match ignores case, so "ok" also clears the cache. Any other status leaves the
		// cached preferences in place.
		if (status != null && status.getStatus().equalsIgnoreCase("OK")) {
			CacheHelper.deleteCacheForKey(this, CACHE_KEY);
		}
		
		result.putParcelable("RESULT", status);
		
		return result;
	}
}
