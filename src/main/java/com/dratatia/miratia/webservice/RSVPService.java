/*
 * Sends a signed RSVP for one event as a POST, with the event id and a True or False attending
 * flag in the query string. On an OK status it clears that event's cached data. mEventId carries
 * the id from getRequest over to parseResponse.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.CacheHelper;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class RSVPService extends BaseService {

	public static final String TAG = "RSVP_SERVICE";

	public static final String EXTRA_EVENTID = "EXTRA_EVENTID";
	public static final String EXTRA_ATTENDING = "EXTRA_ATTENDING";

	private Integer mEventId;

	public RSVPService() {
		super(TAG);
		mSendRunning = false;
	}

	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();

		// By Bundle defaults, a missing EXTRA_EVENTID gives 0 and a missing EXTRA_ATTENDING gives
		// false.
		mEventId = extras.getInt(EXTRA_EVENTID);
		boolean attending = extras.getBoolean(EXTRA_ATTENDING);

		String url =
				String.format(
						Locale.US,
						"%s/rsvp?id=%d&attending=%s",
						serviceRoot,
						mEventId,
						attending ? "True"
								: "False");

		UrlEncodedFormEntity args = getDummyEntity();

		BetterHttpRequest request = BetterHttp.post(url, args);

		ServiceHelper.addSignature(this, request);

		return request;
	}

	@Override
	public Bundle parseResponse(String result) {
		Bundle bundle = new Bundle();
		Status status = new Status(result);

		if (status != null) {
			if (status.getStatus().equalsIgnoreCase("OK")) {
				// Dropping the "Event_<id>" entry, for example Event_42, makes the next load of
				// that event fetch the updated attendance.
				CacheHelper.deleteCacheForKey(
						this,
						"Event_" + mEventId.toString());
			}
		}

		bundle.putParcelable("RESULT", status);
		return bundle;
	}
}
