/*
 * Fetches the list of galleries with a signed GET and returns them as GallerySummary objects under
 * "RESULT". The request reads nothing from the Bundle; the constructor enables caching with a
 * duration of 60, and getRequest keys the cache by the request URL. parseResponse reads the
 * "Galleries" array in order and throws if the key is missing or the text is not JSON.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.GallerySummary;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GallerySummaryService extends BaseService 
{
	public static final String TAG = "GALLERYSUMMARY_SERVICE";
	

	public GallerySummaryService() 
	{
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 60;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot(); 
		
		String url = String.format(Locale.US, "%s/galleries", serviceRoot);
		
		BetterHttpRequest request = BetterHttp.get(url);
		// The URL is the same for every call, so all callers share one cache entry per service
		// root.
		mCacheKey = url;
		
		ServiceHelper.addSignature(this, request);
		
		return request;
	}

	@Override
	protected Bundle parseResponse(String response) throws Exception 
	{
		Bundle bundle = new Bundle();
		
		ArrayList<GallerySummary> summaryList = new ArrayList<GallerySummary>();
	
		JSONObject jobj = new JSONObject(response);
		
		JSONArray galleriesArray = jobj.getJSONArray("Galleries");
		for (int i = 0; i < galleriesArray.length(); i++)
		{
			JSONObject summaryObj = galleriesArray.getJSONObject(i);
			
			GallerySummary summary = new GallerySummary(this, summaryObj);
			summaryList.add(summary);
		}
		
		bundle.putParcelableArrayList("RESULT", summaryList);
		
		return bundle;
	}
}
