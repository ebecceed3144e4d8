/*
 * Pages through likes as Like objects, keyed by a since timestamp in seconds derived from
 * EXTRA_SINCE milliseconds. The first page (since 0) is cached under LIKES with a duration of 1
 * and resets mCanLoadMore to true; later pages bypass the cache. parseResponse reads the "Likes"
 * array and reports through EXTRA_MORE whether paging should continue. Unlike the user lists, each
 * Like is built from its JSON alone, without the service context.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Like;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikesService extends BaseService 
{
	public static final String TAG = "LIKES_SERVICE";
	
	public static final String CACHE_KEY = "LIKES";
	
	public static final String EXTRA_SINCE = "EXTRA_SINCE";
	public static final String EXTRA_MORE = "EXTRA_MORE";
	
	private double mSince;
	private boolean mCanLoadMore = true;
	
	public LikesService() 
	{
		super(TAG);
		
	}

	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot();
		
		// Integer division truncates, so 999 ms becomes 0 and is treated as a first-page request.
		mSince = parameters.getLong(EXTRA_SINCE) / 1000;
		
		String url = String.format(Locale.US, "%s/likes?since=%f", serviceRoot, mSince);
		
		BetterHttpRequest request = BetterHttp.get(url);
		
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
		
		ArrayList<Like> likeList = new ArrayList<Like>();
	
		JSONObject jobj = new JSONObject(response);
		
		JSONArray likesArray = jobj.getJSONArray("Likes");
		for (int i = 0; i < likesArray.length(); i++)
		{
			JSONObject likeObj = likesArray.getJSONObject(i);
			
			Like like = new Like(likeObj);
			likeList.add(like);
		}
		
		// A short page of under 25 likes sets EXTRA_MORE false; the flag then stays false until
		// since 0 is requested again.
		if (likeList.size() == 0 || likeList.size() < 25)
		{
			mCanLoadMore = false;
		}
		
		bundle.putParcelableArrayList("RESULT", likeList);
		bundle.putBoolean(EXTRA_MORE, mCanLoadMore);
		
		return bundle;
	}
}
