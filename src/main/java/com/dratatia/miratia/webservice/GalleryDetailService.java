/*
 * Loads the users of one gallery as UserSummary objects from a signed GET. Caching is on for every
 * call with a duration of 5, and the full request URL serves as the cache key, so each gallery id
 * has its own entry. parseResponse turns each entry of the "Users" array into a UserSummary and
 * returns the list under "RESULT"; an empty array gives an empty list.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.UserSummary;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryDetailService extends BaseService 
{
	public static final String TAG = "GALLERYDETAIL_SERVICE";
	public static final String EXTRA_GALLERYID = "EXTRA_GALLERYID";
	

	public GalleryDetailService() 
	{
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 5;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot(); 
		
		// A missing EXTRA_GALLERYID reads as 0, giving .../gallery?id=0.
		Integer galleryId = parameters.getInt(EXTRA_GALLERYID);
		String url = String.format(Locale.US, "%s/gallery?id=%d", serviceRoot, galleryId);
		
		BetterHttpRequest request = BetterHttp.get(url);
		// Keying by URL, e.g. ".../gallery?id=7", keeps galleries apart; because the key includes
		// getServiceRoot, a different root uses different entries.
		mCacheKey = url;
		
		ServiceHelper.addSignature(this, request);
		
		return request;
	}

	@Override
	public Bundle parseResponse(String response) throws Exception 
	{
		Bundle bundle = new Bundle();
		
		ArrayList<UserSummary> userList = new ArrayList<UserSummary>();
	
		JSONObject jobj = new JSONObject(response);
		
		JSONArray usersArray = jobj.getJSONArray("Users");
		for (int i = 0; i < usersArray.length(); i++)
		{
			JSONObject userObj = usersArray.getJSONObject(i);
			
			UserSummary userSummary = new UserSummary(this, userObj);
			userList.add(userSummary);
		}
		
		bundle.putParcelableArrayList("RESULT", userList);
		
		return bundle;
	}
}
