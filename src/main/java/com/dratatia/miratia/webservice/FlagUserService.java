/*
 * Reports a user with a signed PUT and returns the server's reply as a Status under "RESULT". The
 * user id goes in the query string and the reason goes in a multipart form body. No cache entry is
 * read or cleared.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class FlagUserService extends BaseService {
	public static final String TAG = "FLAGUSER_SERVICE";
	public static final String EXTRA_USERID = "EXTRA_USERID";
	public static final String EXTRA_REASON = "EXTRA_REASON";

	public FlagUserService() {
		super(TAG);
		
		mSendRunning = false;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		// A missing id extra reads as 0, so the request becomes flag?id=0.
		int userId = extras.getInt(EXTRA_USERID);
		String reason = extras.getString(EXTRA_REASON);

		String url = String.format(Locale.US, "%s/flag?id=%d", serviceRoot, userId);
    	
    	// Create the multipart entity
    	MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
        
        multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        addNonEmptyPart(multipartEntity, "reason", reason);
        
        // The built multipart entity is the PUT body, in place of the dummy form entity that the
        // other write services send.
        BetterHttpRequest req = BetterHttp.put(url, multipartEntity.build());

        ServiceHelper.addSignature(this, req);
        return req;
	}

	@Override
	public Bundle parseResponse(String response) {
		Bundle result = new Bundle();

		Status status = new Status(response);
		
		result.putParcelable("RESULT", status);
		
		return result;
	}
}
