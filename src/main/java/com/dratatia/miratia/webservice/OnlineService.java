/*
 * Fetches the list of online users with a signed GET and parses the "Users" JSON array into user
 * summaries stored under "RESULT". The URL takes no parameters, so one fixed cache key set in the
 * constructor serves every call.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.UserSummary;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineService extends BaseService {

	public static final String TAG = "ONLINE_SERVICE";
	public static final String CACHE_KEY = "ONLINE";

	public OnlineService() {
		super(TAG);
		mUsesCache = true;
		mCacheDuration = 1;
		// The key is fixed because the request never varies, so all calls share one cache entry.
		mCacheKey = CACHE_KEY;

	}

	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();

		String url =
				String.format(Locale.US, "%s/users/online", serviceRoot);

		BetterHttpRequest request = BetterHttp.get(url);

		ServiceHelper.addSignature(this, request);

		return request;
	}

	@Override
	protected Bundle parseResponse(String result) throws Exception {
		Bundle bundle = new Bundle();

		ArrayList<UserSummary> users = new ArrayList<UserSummary>();

		JSONObject jsonObject = new JSONObject(result);
		JSONArray user = jsonObject.getJSONArray("Users");

		// An empty "Users" array yields an empty list, while a reply without the "Users" key makes
		// getJSONArray throw a JSONException.
		for (int i = 0; i < user.length(); i++) {
			JSONObject jsonObjectChild = user.getJSONObject(i);
			users.add(new UserSummary(this, jsonObjectChild));

		}

		bundle.putParcelableArrayList("RESULT", users);
		return bundle;
	}

}
