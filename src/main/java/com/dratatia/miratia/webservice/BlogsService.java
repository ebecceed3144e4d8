/*
 * Loads blog messages, either the first page when since is 0 or the page for a given timestamp,
 * and reports whether more may follow. getRequest decides on each call whether the result is
 * cached. parseResponse turns the "Blogs" array into BlogMessage objects and sets the load-more
 * flag, which stays in the instance between calls.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.BlogMessage;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogsService extends BaseService {
	public static final String TAG = "BLOGS_SERVICE";
	public static final String EXTRA_SINCE = "EXTRA_SINCE";
	public static final String EXTRA_MORE = "EXTRA_MORE";
	public static final String CACHE_KEY = "BLOGS";
	
	private boolean mCanLoadMore;
    private double mSince;

	public BlogsService() {
		super(TAG);
		mCanLoadMore = true;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		// The milliseconds are divided as a long before becoming a double, so the seconds are
		// whole. 1500 gives 1, and the URL carries since=1.000000. A value under 1000, or a
		// missing extra, gives 0.
		mSince = extras.getLong(EXTRA_SINCE) / 1000;

		String url = String.format(Locale.US, "%s/blogs?since=%f", serviceRoot, mSince);
        
        BetterHttpRequest req = BetterHttp.get(url);

		if (mSince == 0) {
			mUsesCache = true;
			mCacheKey = CACHE_KEY;
			mCacheDuration = 1;
			mCanLoadMore = true;
		} else {
			mUsesCache = false;
		}
		
		ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	public Bundle parseResponse(String response) throws Exception {
		Bundle result = new Bundle();

		ArrayList<BlogMessage> blogMessages = new ArrayList<BlogMessage>();
		
        JSONObject json = new JSONObject(response);
        
        JSONArray jsonMessages = json.getJSONArray("Blogs");
        
        for (int i = 0; i < jsonMessages.length(); i++) {
        	JSONObject jsonMessage = jsonMessages.getJSONObject(i);
        	BlogMessage blogMessage = new BlogMessage(this, jsonMessage);
        	blogMessages.add(blogMessage);
        }
        
        // A page with fewer than 25 messages ends paging. The false value then stays in the field
        // until a since-0 request resets it to true.
        if (blogMessages.size() == 0 || blogMessages.size() < 25) {
        	mCanLoadMore = false;
        }
        
        
        result.putParcelableArrayList("RESULT", blogMessages);
        result.putBoolean(EXTRA_MORE, mCanLoadMore);
		
		return result;
	}
}
