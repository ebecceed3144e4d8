/*
 * Geocodes a free-text query against an external Locations REST endpoint and returns the matches
 * as Location objects under "RESULT". getRequest URL-encodes the query, adds BING_KEY, and biases
 * results with the shared current latitude and longitude; it returns null when the query is null
 * or empty. Results are cached with a duration of 60, keyed by the full URL, so the same text from
 * a different position gets a separate entry. Unlike the other services, this request is not
 * signed with ServiceHelper.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Location;
import com.dratatia.miratia.singleton.SharedCurrentLocation;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationSearchService extends BaseService 
{
	public static final String TAG = "LOCATIONSEARCH_SERVICE";
	public static final String EXTRA_QUERY = "EXTRA_QUERY";
	
	private static final String BING_KEY = "YOUR_BING_MAPS_KEY";

	public LocationSearchService() 
	{
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 60;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		BetterHttpRequest request = null;
		
		String query = parameters.getString(EXTRA_QUERY);
		// For a null or empty query, no request is built and null is returned, and mCacheKey keeps
		// whatever value it had.
		if (query != null && query.length() > 0)
		{
			String serviceRoot = "http://dev.virtualearth.net/REST/v1/Locations";
			
			// Example: query "new york" at 47.6, -122.3 gives query=new+york and
			// ul=47.600000,-122.300000; URLEncoder turns spaces into plus signs and Locale.US
			// keeps a dot as the decimal separator.
			String url = String.format(Locale.US, "%s?query=%s&key=%s&ul=%.6f,%.6f", 
				serviceRoot, URLEncoder.encode(query, "utf-8"), BING_KEY,
				SharedCurrentLocation.getInstance().getLatitude(),
				SharedCurrentLocation.getInstance().getLongitude() );
			
			request = BetterHttp.get(url);
			mCacheKey = url;
		}
		
		return request;
	}

	@Override
	protected Bundle parseResponse(String response) throws Exception 
	{
		Bundle bundle = new Bundle();
		
		ArrayList<Location> locationList = new ArrayList<Location>();
		
		JSONObject jobj = new JSONObject(response);
		
		// A missing or JSON-null resourceSets gives an empty list instead of an exception; every
		// resource of every set is flattened into one list in order.
		if (!jobj.isNull("resourceSets"))
		{
			JSONArray resourceSetsArray = jobj.getJSONArray("resourceSets");
			for (int i = 0; i < resourceSetsArray.length(); i++)
			{
				JSONObject setObj = resourceSetsArray.getJSONObject(i);
				
				JSONArray resourcesArray = setObj.getJSONArray("resources");
				for (int j = 0; j < resourcesArray.length(); j++)
				{
					JSONObject locationObj = resourcesArray.getJSONObject(j);
					
					Location location = new Location(this, locationObj);
					locationList.add(location);
				}
			}
		}
		
		bundle.putParcelableArrayList("RESULT", locationList);
		
		return bundle;
	}
}
