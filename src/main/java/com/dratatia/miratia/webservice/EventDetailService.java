/*
 * Fetches one event's details by id with a signed GET and returns them as an EventDetail under
 * "RESULT". Results are cached with a duration of 60*24 under a per-event key, so different events
 * never share an entry.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.EventDetail;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.json.JSONObject;

public class EventDetailService extends BaseService {
	public static final String TAG = "EVENTDETAIL_SERVICE";
	
	public static final String EXTRA_EVENTID = "EXTRA_EVENTID";

	public EventDetailService() {
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 60*24;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		Integer eventId = extras.getInt(EXTRA_EVENTID);

		String url = String.format(Locale.US, "%s/event?id=%d", serviceRoot, eventId);
        
        BetterHttpRequest req = BetterHttp.get(url);

        // Event 7 is cached as "Event_7". A missing id extra reads as 0 and gives "Event_0".
        mCacheKey = "Event_" + eventId.toString();
        
        ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	public Bundle parseResponse(String response) throws Exception {
		Bundle result = new Bundle();
		
        JSONObject json = new JSONObject(response);
        
        EventDetail barDetail = new EventDetail(this, json);
		
		result.putParcelable("RESULT", barDetail);
		
		return result;
	}
}
