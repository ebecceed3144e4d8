/*
 * Adds or removes a user as a favorite with a signed POST and wraps the reply in a Status.
 * getRequest keeps the user id in a field. parseResponse, run afterwards on the same instance,
 * uses it to drop the cached favorites list and that user's cached profile once the server answers
 * OK.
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

public class FavoriteUserService extends BaseService {
	public static final String TAG = "FAVORITEUSER_SERVICE";
	public static final String EXTRA_USERID = "EXTRA_USERID";
	public static final String EXTRA_DELETE = "EXTRA_DELETE";
	private Integer mUserId;

	public FavoriteUserService() {
		super(TAG);
		
		mSendRunning = false;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		mUserId = extras.getInt(EXTRA_USERID);
		boolean delete = extras.getBoolean(EXTRA_DELETE);

		// The delete flag goes in as "True" or "False", and a missing flag reads as false. User 12
		// with delete set gives favorite?id=12&delete=True.
		String url = String.format(Locale.US, "%s/favorite?id=%d&delete=%s", serviceRoot, mUserId, delete ? "True" : "False");
    	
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
			CacheHelper.deleteCacheForKey(this, FavoriteService.CACHE_KEY);
			// For user 12, this clears "Profile_12".
			CacheHelper.deleteCacheForKey(this, "Profile_" + mUserId.toString());
		}
		
		result.putParcelable("RESULT", status);
		
		return result;
	}
}
