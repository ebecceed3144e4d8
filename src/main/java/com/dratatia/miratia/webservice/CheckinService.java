/*
 * Posts a signed check-in for a venue, with its numeric id, an optional Foursquare id, its name
 * and its coordinates, and wraps the reply in a Status. getRequest records which id names the
 * venue's check-in cache. parseResponse uses that record to delete the venue's cached check-ins
 * once the server answers OK, so both methods must run on the same instance in that order.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.CacheHelper;
import com.dratatia.miratia.util.ServiceHelper;

import java.net.URLEncoder;
import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class CheckinService extends BaseService {
	public static final String TAG = "CHECKIN_SERVICE";
	public static final String EXTRA_VENUEID = "EXTRA_VENUEID";
	public static final String EXTRA_FOURSQUAREID = "EXTRA_FOURSQUAREID";
	public static final String EXTRA_NAME = "EXTRA_NAME";
	public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
	public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";
	private String mCacheId;

	public CheckinService() {
		super(TAG);
		mSendRunning = false;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		Integer venueId = extras.getInt(EXTRA_VENUEID);
		String fourSquareId = extras.getString(EXTRA_FOURSQUAREID);
		String name = extras.getString(EXTRA_NAME);
    	Double latitude = extras.getDouble(EXTRA_LATITUDE);
    	Double longitude = extras.getDouble(EXTRA_LONGITUDE);

    	// Without a Foursquare id, the numeric venue id names the cache, so venue 42 gives
    	// "VenueCheckins_42". When a Foursquare id is present, it is used instead.
    	if (fourSquareId == null) {
    		mCacheId = venueId.toString();
    	} else {
    		mCacheId = fourSquareId;
    	}
    	
    	// The name is UTF-8 URL-encoded and must not be null, since URLEncoder.encode throws on
    	// null. Coordinates are written with six decimals, so 47.6 becomes 47.600000.
    	String url = String.format(Locale.US, "%s/checkin?id=%d&name=%s&latitude=%.6f&longitude=%.6f", serviceRoot, venueId, URLEncoder.encode(name, "utf-8"), latitude, longitude);
            	
    	if (fourSquareId != null) {
    		url += "&fourSquareID=" + fourSquareId;
    	}
    	
    	UrlEncodedFormEntity entity = getDummyEntity();
        
        BetterHttpRequest req = BetterHttp.post(url, entity);

        ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	public Bundle parseResponse(String response) {
		Bundle result = new Bundle();

		Status status = new Status(response);
		
		if (status != null && status.getStatus().equalsIgnoreCase("OK")) {
			CacheHelper.deleteCacheForKey(this, "VenueCheckins_" + mCacheId);
		}
		
		result.putParcelable("RESULT", status);
		
		return result;
	}
}
