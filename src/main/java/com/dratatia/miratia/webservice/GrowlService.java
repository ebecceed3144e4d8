/*
 * Retrieves growls with a signed GET and returns them as a list of Growl objects under "RESULT".
 * Caching is enabled for all calls with a duration of 60 under the fixed key GROWLS, which is
 * public so other code can name the same entry. parseResponse walks the "Growls" array in order; a
 * missing array or bad JSON makes it throw.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Growl;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrowlService extends BaseService 
{
	public static final String TAG = "GROWL_SERVICE";
	public static final String CACHE_KEY = "GROWLS";
	

	public GrowlService() 
	{
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 60;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot(); 
		
		String url = String.format(Locale.US, "%s/growls", serviceRoot);
		
		BetterHttpRequest request = BetterHttp.get(url);
		// Unlike the URL keys of the gallery services, this fixed key stays the same when the
		// service root changes.
		mCacheKey = CACHE_KEY;
		
		ServiceHelper.addSignature(this, request);
		
		return request;
	}

	@Override
	protected Bundle parseResponse(String response) throws Exception 
	{
		Bundle bundle = new Bundle();
		
		ArrayList<Growl> growlList = new ArrayList<Growl>();
	
		JSONObject jobj = new JSONObject(response);
		
		JSONArray growlsArray = jobj.getJSONArray("Growls");
		for (int i = 0; i < growlsArray.length(); i++)
		{
			JSONObject growlObj = growlsArray.getJSONObject(i);
			
			Growl growl = new Growl(this, growlObj);
			growlList.add(growl);
		}
		
		bundle.putParcelableArrayList("RESULT", growlList);
		
		return bundle;
	}
}
