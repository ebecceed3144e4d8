/*
 * Sends a signed POST that follows or unfollows one user, with the user id and a True/False delete
 * flag carried in the query string. getRequest stores the id and flag in fields that parseResponse
 * later reads, so getRequest must run first on the same instance. When the reply status is OK,
 * parseResponse broadcasts FOLLOWUPDATE and drops the cached profile, blog and following entries
 * so later reads refetch them. The Status is returned under "RESULT" either way.
 */
package com.dratatia.miratia.webservice;

import android.content.Intent;
import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.CacheHelper;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class FollowService extends BaseService 
{
	public static final String TAG = "FOLLOW_SERVICE";
	public static final String FOLLOWUPDATE = "com.dratatia.miratia.FollowService.action.FOLLOWUPDATE";
	
	public static final String EXTRA_USERID = "EXTRA_USERID";
	public static final String EXTRA_DELETE = "EXTRA_DELETE";
	
	private Integer mUserId;
	private boolean mDelete;
	

	public FollowService() 
	{
		super(TAG);
		
		mSendRunning = Boolean.valueOf(false);
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot(); 
		
		// Bundle.getInt gives 0 when the extra is absent, so a missing id sends id=0.
		mUserId = parameters.getInt(EXTRA_USERID);
		mDelete = parameters.getBoolean(EXTRA_DELETE);
		// Example: id 42 with delete true gives ".../follow?id=42&delete=True"; Locale.US keeps
		// the number in ASCII digits.
		String url = String.format(Locale.US, "%s/follow?id=%d&delete=%s", serviceRoot, mUserId, mDelete ? "True" : "False");
		
		UrlEncodedFormEntity postParams = getDummyEntity();
		BetterHttpRequest request = BetterHttp.post(url, postParams);
		ServiceHelper.addSignature(this, request);
		
		return request;
	}

	@Override
	public Bundle parseResponse(String response) 
	{
		Bundle bundle = new Bundle();
		
		Status result = new Status(response);
		// The status is compared case-insensitively, so "ok" also counts as success; any other
		// status skips the broadcast and the cache clearing.
		if (result != null && result.getStatus().equalsIgnoreCase("OK"))
		{
			Intent intent = new Intent(FOLLOWUPDATE);
            sendBroadcast(intent);
            
            // Keys are built from the user id, e.g. "Profile_42" and "Blogs_42" for user 42; the
            // cached follower list (FOLLOWERS) is not cleared here.
            CacheHelper.deleteCacheForKey(this, "Profile_"+mUserId.toString());
            CacheHelper.deleteCacheForKey(this, "Blogs_"+mUserId.toString());
            CacheHelper.deleteCacheForKey(this, "BLOGS");
            CacheHelper.deleteCacheForKey(this, FollowingService.CACHE_KEY);
		}
		
		bundle.putParcelable("RESULT", result);
		
		return bundle;
	}
}
