/*
 * Lists the users who liked one blog entry, a page at a time, as BlogUserSummary objects.
 * getRequest builds a signed GET with the blog id and a since timestamp in seconds. It caches only
 * the first page, keyed per blog as LIKERS_ plus the id with a duration of 3. parseResponse reads
 * the "Users" array and sets EXTRA_MORE from the page size; mCanLoadMore persists across calls and
 * goes back to true only on a first-page request.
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

public class LikersService extends BaseService 
{
	public static final String TAG = "LIKERS_SERVICE";
	
	public static final String EXTRA_BLOGID = "EXTRA_BLOGID";
	public static final String EXTRA_SINCE = "EXTRA_SINCE";
	public static final String EXTRA_MORE = "EXTRA_MORE";
	
	private Integer mBlogId;
	private double mSince;
	private boolean mCanLoadMore = true;
	
	public LikersService() 
	{
		super(TAG);
		
	}

	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot();
		
		mBlogId = parameters.getInt(EXTRA_BLOGID);
		
		// The division is on longs before widening, so a since of 2999 ms becomes 2 and is sent as
		// since=2.000000.
		mSince = parameters.getLong(EXTRA_SINCE)/1000;
		
		// Example: blog 17, first page, gives ".../likers?id=17&since=0.000000".
		String url = String.format(Locale.US, "%s/likers?id=%d&since=%f", serviceRoot, mBlogId, mSince);
		
		BetterHttpRequest request = BetterHttp.get(url);
		
		if (mSince == 0f)
		{
			mUsesCache = true;
			// The key is per blog, e.g. "LIKERS_17", so one blog's cached likers are never
			// returned for another.
			mCacheKey = "LIKERS_"+mBlogId.toString();
			mCacheDuration = 3;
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
		
		// Fewer than 25 users ends paging; with 25 the earlier value stands.
		if (userList.size() == 0 || userList.size() < 25)
		{
			mCanLoadMore = false;
		}
		
		bundle.putParcelableArrayList("RESULT", userList);
		bundle.putBoolean(EXTRA_MORE, mCanLoadMore);
		
		return bundle;
	}
}
