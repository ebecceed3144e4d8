/*
 * Loads the check-in summaries of one user and returns them as a list under RESULT. The
 * constructor turns caching on with a duration of 1. getRequest uses the full request URL as the
 * cache key, so each user id gets its own entry. parseResponse converts each element of the
 * CheckIns array into a UserCheckinSummary.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.UserCheckinSummary;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCheckinService extends BaseService {
    public static final String TAG = "USER_CHECKIN_SERVICE";
    
    public static final String EXTRA_USERID = "EXTRA_USERID";

    public UserCheckinService() {
    	super(TAG);
    	mUsesCache = true;
    	mCacheDuration = 1;
    }
	
    @Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	Integer userId = data.getInt(EXTRA_USERID);
    	
    	String url = String.format(Locale.US, "%s/usercheckins?id=%d", getServiceRoot(), userId);
    	// The key is the whole URL, for example root/usercheckins?id=42, so a different service
    	// root also gives different keys.
    	mCacheKey = url;
    	BetterHttpRequest request = BetterHttp.get(url);
    	ServiceHelper.addSignature(this, request);

    	return request;
    }

    @Override
    protected Bundle parseResponse(String response) throws Exception {
    	Bundle data = new Bundle();
    	
    	ArrayList<UserCheckinSummary> userCheckins = new ArrayList<UserCheckinSummary>();
    	
    	JSONObject json = new JSONObject(response);
    	// A reply without a CheckIns array makes getJSONArray throw a JSONException, which
    	// propagates out of parseResponse; an empty array gives an empty list.
    	JSONArray checkins = json.getJSONArray("CheckIns");

    	// The list keeps the order of the JSON array.
    	for(int i=0; i<checkins.length(); i++) {
    		JSONObject userCheckin = checkins.getJSONObject(i);
    		UserCheckinSummary checkinSummary = new UserCheckinSummary(this, userCheckin);
    		userCheckins.add(checkinSummary);
    	}
    	
    	data.putParcelableArrayList("RESULT", userCheckins);
    	
    	return data;
    }
}
