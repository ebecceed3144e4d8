/*
 * Logs the current user out with a signed PUT to the logout endpoint. The request takes nothing
 * from the Bundle, and its body comes from getDummyEntity. parseResponse wraps the reply in a
 * Status and returns it under "RESULT" without checking it or touching any cache, so callers must
 * read the status themselves.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class LogoutService extends BaseService 
{
	public static final String TAG = "UNLOCKCLEARUSER_SERVICE";
	
	public static final String EXTRA_USERID = "EXTRA_USERID";
	public static final String EXTRA_DELETE = "EXTRA_DELETE";


	public LogoutService() 
	{
		super(TAG);
		
		mSendRunning = Boolean.valueOf(false);
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot(); 
		String url = String.format(Locale.US, "%s/logout", serviceRoot);
		
		UrlEncodedFormEntity postParams = getDummyEntity();
		// This call uses PUT, unlike the POST used by the follow and like calls.
		BetterHttpRequest request = BetterHttp.put(url, postParams);
		ServiceHelper.addSignature(this, request);
		
		return request;
	}
	
	@Override
	public Bundle parseResponse(String response) 
	{
		Bundle bundle = new Bundle();
		
		Status result = new Status(response);
		
		bundle.putParcelable("RESULT", result);
		
		return bundle;
	}

}
