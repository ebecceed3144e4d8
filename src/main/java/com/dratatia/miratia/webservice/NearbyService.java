/*
 * Builds a signed GET for the users near a point and turns the JSON reply into a list of user
 * summaries. The base service calls getRequest with the intent extras and later calls
 * parseResponse with the body. The list is returned under "RESULT" as a parcelable ArrayList.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.UserSummary;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyService extends BaseService {

	public static final String TAG = "NEARBY_SERVICE";

	public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
	public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";

	public NearbyService() {
		super(TAG);
		mUsesCache = true;
		mCacheDuration = 1;
	}

	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {
		Double latitude, longitude;

		// Each coordinate falls back on its own, so a caller may pass only latitude and take
		// longitude from the shared current location, or the other way round.
		if (extras.containsKey(EXTRA_LATITUDE))
			latitude = extras.getDouble(EXTRA_LATITUDE);
		else
			latitude =
					SharedCurrentLocation.getInstance().getLatitude()
							.doubleValue();

		if (extras.containsKey(EXTRA_LONGITUDE))
			longitude = extras.getDouble(EXTRA_LONGITUDE);
		else
			longitude =
					SharedCurrentLocation.getInstance().getLongitude()
							.doubleValue();

		String serviceRoot = getServiceRoot();

		// Locale.US keeps the decimal separator a dot, and %.6f fixes six decimals, so 40.7128 is
		// written as 40.712800; this keeps the URL, and so the cache key, stable for equal inputs.
		String url =
				String.format(Locale.US,
						"%s/users/nearby?latitude=%.6f&longitude=%.6f",
						serviceRoot, latitude, longitude);
		BetterHttpRequest request = BetterHttp.get(url);
		// The cache key is the full URL, so each distinct coordinate pair, at six-decimal
		// precision, gets its own cache entry.
		mCacheKey = url;
		ServiceHelper.addSignature(this, request);

		return request;
	}

	@Override
	protected Bundle parseResponse(String result) throws Exception {
		Bundle bundle = new Bundle();

		ArrayList<UserSummary> users = new ArrayList<UserSummary>();

		JSONObject jsonObject = new JSONObject(result);
		JSONArray user = jsonObject.getJSONArray("Users");

		for (int i = 0; i < user.length(); i++) {
			JSONObject jsonObjectChild = user.getJSONObject(i);
			users.add(new UserSummary(this, jsonObjectChild));

		}

		bundle.putParcelableArrayList("RESULT", users);

		return bundle;
	}

}
