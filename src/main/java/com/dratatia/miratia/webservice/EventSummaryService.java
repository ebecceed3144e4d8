/*
 * Fetches the event list with a signed GET and returns a parcelable list under "RESULT". It holds
 * one EventSummary for each entry of the response's "Events" array, in server order. The list is
 * cached with a duration of 60*24, keyed on the request URL.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.EventSummary;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventSummaryService extends BaseService {
	public static final String TAG = "EVENTSUMMARY_SERVICE";

	public EventSummaryService() {
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 60*24;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		String url = String.format(Locale.US, "%s/events", serviceRoot);
        
        BetterHttpRequest req = BetterHttp.get(url);

        mCacheKey = url;
        
        ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	protected Bundle parseResponse(String response) throws Exception {
		Bundle result = new Bundle();

		ArrayList<EventSummary> eventSummaries = new ArrayList<EventSummary>();
		
        JSONObject json = new JSONObject(response);
        
        // getJSONArray throws a JSONException when "Events" is absent or not an array, so such a
        // reply fails instead of giving an empty list. An empty array gives an empty list.
        JSONArray jsonEvents = json.getJSONArray("Events");
        
        for (int i = 0; i < jsonEvents.length(); i++) {
        	JSONObject jsonEventSummary = jsonEvents.getJSONObject(i);
        	EventSummary barSummary = new EventSummary(this, jsonEventSummary);
        	eventSummaries.add(barSummary);
        }
        
        result.putParcelableArrayList("RESULT", eventSummaries);
		
		return result;
	}
}
