/*
 * Fetches the user's favorites with a signed GET and returns them as a parcelable list of
 * UserSummary objects under "RESULT". The list holds one entry for each item of the "Users" array,
 * in server order. It is cached under the fixed FAVORITES key, which FavoriteUserService deletes
 * after a successful change, so the next fetch reloads.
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

public class FavoriteService extends BaseService {
	public static final String TAG = "FAVORITE_SERVICE";
	public static final String CACHE_KEY = "FAVORITES";
	
	public FavoriteService() {
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 1;
		mCacheKey = CACHE_KEY;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		String url = String.format(Locale.US, "%s/favorites", serviceRoot);
        
        BetterHttpRequest req = BetterHttp.get(url);

        ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	protected Bundle parseResponse(String response) throws Exception {
		Bundle result = new Bundle();

		ArrayList<UserSummary> userSummaries = new ArrayList<UserSummary>();
		
        JSONObject json = new JSONObject(response);
        
        // A reply without a "Users" array throws a JSONException rather than producing an empty
        // list.
        JSONArray jsonUsers = json.getJSONArray("Users");
        
        for (int i =0 ; i < jsonUsers.length(); i++) {
        	JSONObject jsonUserSummary = jsonUsers.getJSONObject(i);
        	UserSummary userSummary = new UserSummary(this, jsonUserSummary);
        	userSummaries.add(userSummary);
        }
        
        result.putParcelableArrayList("RESULT", userSummaries);
		
		return result;
	}
}
