/*
 * Reports that the user given by EXTRA_USERID was viewed, by POSTing to /viewed with the id in the
 * query string. It returns the raw reply wrapped as a Status under "RESULT". Unlike the other
 * services shown, it sets no cache fields.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class ViewedUserService extends BaseService {
	public static final String TAG = "VIEWEDUSER_SERVICE";

	public static final String EXTRA_USERID = "EXTRA_USERID";

	private Integer mUserId;

	public ViewedUserService() {
		super(TAG);

		mSendRunning = false;
	}

	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {
		String serviceRoot = getServiceRoot();
		// An absent id gives 0 from getInt, so the URL becomes /viewed?id=0.
		mUserId = extras.getInt(EXTRA_USERID);
		String url = String.format(Locale.US, "%s/viewed?id=%d", serviceRoot, mUserId);

		// The id travels in the URL; the body comes from getDummyEntity.
		UrlEncodedFormEntity entity = getDummyEntity();

		BetterHttpRequest request = BetterHttp.post(url, entity);
		ServiceHelper.addSignature(this, request);
		return request;
	}

	@Override
	public Bundle parseResponse(String response) {
		Bundle bundle = new Bundle();

		// The reply is handed to Status as a raw string, with no JSON parsing here.
		Status status = new Status(response);
		bundle.putParcelable("RESULT", status);

		return bundle;
	}

}
