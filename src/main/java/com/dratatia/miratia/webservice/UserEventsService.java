/*
 * Loads the event summaries of one user and returns them as a list under RESULT. The constructor
 * enables caching with a duration of 3, against 1 for check-ins. getRequest keys the cache on the
 * full URL, so each user id is cached separately. parseResponse turns every element of the Events
 * array into an EventSummary.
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

public class UserEventsService extends BaseService {
    public static final String TAG = "USER_EVENTS_SERVICE";
    
    public static final String EXTRA_USERID = "EXTRA_USERID";

    public UserEventsService() {
    	super(TAG);
    	mUsesCache = true;
    	mCacheDuration = 3;
    }
	
    @Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	Integer userId = data.getInt(EXTRA_USERID);
    	
    	String url = String.format(Locale.US, "%s/userevents?id=%d", getServiceRoot(), userId);
    	// For user 42 the key is root/userevents?id=42.
    	mCacheKey = url;
    	BetterHttpRequest request = BetterHttp.get(url);
    	ServiceHelper.addSignature(this, request);

    	return request;
    }

    @Override
    protected Bundle parseResponse(String response) throws Exception {
    	Bundle data = new Bundle();
    	
    	ArrayList<EventSummary> userEvents = new ArrayList<EventSummary>();
    	
    	JSONObject json = new JSONObject(response);
    	// A reply with no Events array throws from getJSONArray; an empty array yields an empty
    	// list, still stored under RESULT.
    	JSONArray events = json.getJSONArray("Events");

    	for(int i=0; i<events.length(); i++) {
    		JSONObject userEvent = events.getJSONObject(i);
    		EventSummary eventSummary = new EventSummary(this, userEvent);
    		userEvents.add(eventSummary);
    	}
    	
    	data.putParcelableArrayList("RESULT", userEvents);
    	
    	return data;
    }
}
