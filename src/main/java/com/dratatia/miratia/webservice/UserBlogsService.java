/*
 * Fetches one user's blog entries in pages and reports whether another page may exist. getRequest
 * turns the since value from milliseconds into seconds for the query and turns caching on only for
 * the first page. parseResponse returns the entries under RESULT and the flag under EXTRA_MORE.
 * mCanLoadMore lives on the instance, so its value carries over from one request to the next.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.UserBlogs;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.json.JSONObject;

public class UserBlogsService extends BaseService {
    public static final String TAG = "USERBLOGS_SERVICE";
    
    public static final String EXTRA_USERID = "EXTRA_USERID";
    public static final String EXTRA_SINCE = "EXTRA_SINCE";
    public static final String EXTRA_MORE = "EXTRA_MORE";
    
    private int mUserId;
    private double mSince;
    private boolean mCanLoadMore = true;
    
    public UserBlogsService() {
    	super(TAG);
    }
	
	/* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#getRequest(android.os.Bundle)
	 */
    @Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	String root = getServiceRoot();
    	
    	mUserId = data.getInt(EXTRA_USERID);
    	// Long division happens before widening to double, so fractional seconds are dropped: a
    	// since of 1999 ms becomes 1 and is sent as since=1.000000.
    	mSince = data.getLong(EXTRA_SINCE) / 1000;
    	
    	String url = String.format(Locale.US, "%s/user/blogs?id=%d&since=%f", root, mUserId, mSince);
    	BetterHttpRequest request = BetterHttp.get(url);

    	// Zero means a first page; a missing EXTRA_SINCE also reads as 0 and lands here.
    	if(mSince == 0) {
    		/* Asking for blogs since the beginning, queries should be cached */
    		mUsesCache = true;
    		// For user 42 the key is Blogs_42, shared by every first-page request for that user.
    		mCacheKey = String.format("Blogs_%d", mUserId);
    		mCacheDuration = 1;
    		/* Always load more when asking for a NEW block of 25 (even if there actually aren't) */
    		mCanLoadMore = true;
    	} else {
    		// Later pages are never cached, so paging always reaches the server.
    		mUsesCache = false;
    	}
    	
		ServiceHelper.addSignature(this, request);
		
		return request;
    }

    /* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#parseResponse(java.lang.String)
	 */
    @Override
	public Bundle parseResponse(String response) throws Exception {
    	Bundle data = new Bundle();
    	JSONObject json = new JSONObject(response);
    
    	UserBlogs userBlogs = new UserBlogs(this, json);
    	// Any page shorter than 25 entries, including an empty one, clears the flag; it stays
    	// cleared for later non-zero since requests until a first-page request sets it again.
    	if(userBlogs.getBlogs().size() == 0 || userBlogs.getBlogs().size() < 25) {
    		mCanLoadMore = false;
    	}
    	
		data.putParcelableArrayList("RESULT", userBlogs.getBlogs());
		data.putBoolean(EXTRA_MORE, mCanLoadMore);
    			
		return data;
    }
}
