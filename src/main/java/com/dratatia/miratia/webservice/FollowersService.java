/*
 * Fetches one page of the current user's followers as BlogUserSummary objects, paged by a since
 * timestamp. getRequest chooses caching per page: the first page (since 0) is cached under
 * FOLLOWERS with a duration of 1, and later pages are not cached. parseResponse parses the "Users"
 * array and reports through EXTRA_MORE whether another page may exist. mCanLoadMore carries over
 * between calls and is set back to true only when a first page is requested.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.BlogUserSummary;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowersService extends BaseService 
{
	public static final String TAG = "FOLLOWERS_SERVICE";
	
	public static final String CACHE_KEY = "FOLLOWERS";
	
	public static final String EXTRA_SINCE = "EXTRA_SINCE";
	public static final String EXTRA_MORE = "EXTRA_MORE";
	
	private double mSince;
	private boolean mCanLoadMore = true;
	
	public FollowersService() 
	{
		super(TAG);
		
	}

	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot();
		
		// EXTRA_SINCE is in milliseconds, and the division is done on longs, so the fraction is
		// dropped before widening to double. For example, 1500 gives 1.0, sent as since=1.000000,
		// and any value under 1000 counts as the first page.
		mSince = parameters.getLong(EXTRA_SINCE) / 1000;
		
		String url = String.format(Locale.US, "%s/followers?since=%f", serviceRoot, mSince);
		
		BetterHttpRequest request = BetterHttp.get(url);
		
		// Only the first page is cached, so scrolled pages are always fetched fresh; resetting the
		// flag here lets a refresh page again after the end was reached.
		if (mSince == 0f)
		{
			mUsesCache = true;
			mCacheKey = CACHE_KEY;
			mCacheDuration = 1;
			mCanLoadMore = true;
		}
		else
		{
			mUsesCache = false;
		}
		
		ServiceHelper.addSignature(this, request);
		
		return request;
	}

	@Override
	public Bundle parseResponse(String response) throws Exception 
	{
		Bundle bundle = new Bundle();
		
		ArrayList<BlogUserSummary> userList = new ArrayList<BlogUserSummary>();
	
		JSONObject jobj = new JSONObject(response);
		
		JSONArray usersArray = jobj.getJSONArray("Users");
		for (int i = 0; i < usersArray.length(); i++)
		{
			JSONObject userObj = usersArray.getJSONObject(i);
			
			BlogUserSummary userSummary = new BlogUserSummary(this, userObj);
			userList.add(userSummary);
		}
		
		// A page of fewer than 25 users is taken as the last one, e.g. 24 users sets EXTRA_MORE
		// false; exactly 25 leaves the previous value unchanged.
		if (userList.size() == 0 || userList.size() < 25)
		{
			mCanLoadMore = false;
		}
		
		bundle.putParcelableArrayList("RESULT", userList);
		bundle.putBoolean(EXTRA_MORE, mCanLoadMore);
		
		return bundle;
	}
}
