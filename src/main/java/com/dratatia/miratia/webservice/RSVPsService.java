/*
 * Fetches the users attending one event with a signed POST that carries the event id in the query
 * string. The "Users" array is parsed into user summaries under "RESULT". Unlike the nearby and
 * online lookups, this class makes no cache settings.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.UserSummary;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class RSVPsService extends BaseService {

	public static final String TAG = "RSVPS_SERVICE";

	public static final String EXTRA_EVENTID = "EXTRA_EVENTID";

	public RSVPsService() {
		super(TAG);
	}

	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();

		// Bundle.getInt returns 0 when EXTRA_EVENTID is absent, so the request then asks for event
		// 0.
		int eventId = extras.getInt(EXTRA_EVENTID);

		String url =
				String.format(Locale.US, "%s/rsvps?id=%d", serviceRoot, eventId);

		// The body comes from getDummyEntity, and the id travels only in the URL.
		UrlEncodedFormEntity args = getDummyEntity();

		BetterHttpRequest request = BetterHttp.post(url, args);

		ServiceHelper.addSignature(this, request);

		return request;
	}

	@Override
	public Bundle parseResponse(String result) throws Exception {
		Bundle bundle = new Bundle();

		ArrayList<UserSummary> attending = new ArrayList<UserSummary>();

		JSONObject jsonObject = new JSONObject(result);
		JSONArray user = jsonObject.getJSONArray("Users");

		// The list keeps the server's order, and an empty array gives an empty list.
		for (int i = 0; i < user.length(); i++) {
			JSONObject jsonObjectChild = user.getJSONObject(i);
			attending.add(new UserSummary(this, jsonObjectChild));
		}

		bundle.putParcelableArrayList("RESULT", attending);
		return bundle;
	}

}
