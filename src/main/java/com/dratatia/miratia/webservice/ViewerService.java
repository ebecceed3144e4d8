/*
 * Fetches the list of viewers with a signed GET to /viewers and maps the reply's "Viewers" array
 * to Viewer objects stored under "RESULT".
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Viewer;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewerService extends BaseService {
	public static final String TAG = "VIEWER_SERVICE";

	public ViewerService() {
		super(TAG);
		
		mUsesCache = true;
		mCacheDuration = 3;
	}

	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {
		String url = String.format(Locale.US,  "%s/viewers", getServiceRoot());
		BetterHttpRequest request = BetterHttp.get(url);
		
		// The request takes no parameters, so the URL alone serves as the cache key and every call
		// uses the same key.
		mCacheKey = url;
		
		ServiceHelper.addSignature(this, request);
		return request;
	}

	protected Bundle parseResponse(String response) throws Exception {
		Bundle bundle = new Bundle();
		
		ArrayList<Viewer> viewers = new ArrayList<Viewer>();
		JSONObject json = new JSONObject(response);
		// A missing "Viewers" key throws JSONException; an empty array yields an empty list.
		JSONArray jsonViewers = json.getJSONArray("Viewers");
		
		for (int ii = 0; ii < jsonViewers.length(); ii++) {
			JSONObject jsonViewer = jsonViewers.getJSONObject(ii);
			Viewer viewer = new Viewer(this, jsonViewer);
			viewers.add(viewer);
		}

		bundle.putParcelableArrayList("RESULT", viewers);
		
		return bundle;
	}

}
