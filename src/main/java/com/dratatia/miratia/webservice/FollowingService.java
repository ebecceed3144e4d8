/*
 * Fetches one page of the users the current user follows, as BlogUserSummary objects, paged by a
 * since timestamp in seconds. The first page (since 0) is cached under FOLLOWING with a duration
 * of 1; FollowService deletes that key after a follow change. parseResponse reads the "Users"
 * array and sets EXTRA_MORE from the page size. mCanLoadMore persists across calls and only a
 * first-page request sets it back to true.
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

public class FollowingService extends BaseService 
{
	public static final String TAG = "FOLLOWING_SERVICE";
	
	public static final String CACHE_KEY = "FOLLOWING";
	
	public static final String EXTRA_SINCE = "EXTRA_SINCE";
	public static final String EXTRA_MORE = "EXTRA_MORE";
	
	private double mSince;
	private boolean mCanLoadMore = true;
	
	public FollowingService() 
	{
		super(TAG);
		
	}

	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot();
		
		// Long division happens before widening, so 2500 ms becomes 2 and is sent as
		// since=2.000000; values below 1000 land on the cached first page.
		mSince = parameters.getLong(EXTRA_SINCE) / 1000;
		
		String url = String.format(Locale.US, "%s/following?since=%f", serviceRoot, mSince);
		
		BetterHttpRequest request = BetterHttp.get(url);
		
		// Later pages skip the cache so each scroll reaches the server; the flag reset lets a
		// fresh first load page again.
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
		
		// Under 25 users marks the end of the list; at exactly 25 the earlier flag value is kept.
		if (userList.size() == 0 || userList.size() < 25)
		{
			mCanLoadMore = false;
		}
		
		bundle.putParcelableArrayList("RESULT", userList);
		bundle.putBoolean(EXTRA_MORE, mCanLoadMore);
		
		return bundle;
	}
}
