/*
 * Loads one user's full profile and returns it as a UserDetail under RESULT. Caching is on from
 * the constructor. getRequest sets a per-user key that UnlockUserService deletes to force a fresh
 * load.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.UserDetail;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.json.JSONObject;

public class UserInfoService extends BaseService {
    public static final String TAG = "USER_INFO_SERVICE";
    
    public static final String EXTRA_USERID = "EXTRA_USERID";

    public UserInfoService() {
    	super(TAG);
    	mUsesCache = true;
    	mCacheDuration = 3;
    }
	
    @Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	// A missing EXTRA_USERID reads as 0, giving user?id=0 and the key Profile_0.
    	Integer userId = data.getInt(EXTRA_USERID);
    	
    	String url = String.format(Locale.US, "%s/user?id=%d", getServiceRoot(), userId);
    	mCacheKey = "Profile_" + userId.toString(); //Cache key is a bit different here since it also used for deleting the cache during unlocking
    	BetterHttpRequest request = BetterHttp.get(url);
    	ServiceHelper.addSignature(this, request);

    	return request;
    }

    @Override
    protected Bundle parseResponse(String response) throws Exception {
    	Bundle data = new Bundle();
    	
    	JSONObject json = new JSONObject(response);
    	// The whole reply object goes to UserDetail; a body that is not a JSON object makes the
    	// JSONObject constructor throw, and the exception propagates out of parseResponse.
    	UserDetail user = new UserDetail(this, json);
    	
    	data.putParcelable("RESULT", user);
    	
    	return data;
    }
}
