/*
 * Sends a signed DELETE to the unlock/clear endpoint and returns the server's reply as a Status
 * under RESULT. The incoming bundle is never read, so every intent produces the same request.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

public class UnlockClearUserService extends BaseService {
    public static final String TAG = "UNLOCKCLEARUSER_SERVICE";
    
    public static final String EXTRA_USERID = "EXTRA_USERID";
    public static final String EXTRA_DELETE = "EXTRA_DELETE";
    
    public UnlockClearUserService() {
    	super(TAG);
        mSendRunning = false;
    }
	
	/* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#getRequest(android.os.Bundle)
	 */
	@Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	// The data bundle is ignored: the URL has no parameters, so each call issues an identical
    	// request.
    	String root = getServiceRoot();
    	
    	String url = String.format(Locale.US, "%s/unlock/clear", root);
    	
		BetterHttpRequest request = BetterHttp.delete(url);    
		ServiceHelper.addSignature(this, request);
		
		return request;
	}

	/* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#parseResponse(java.lang.String)
	 */
	@Override
	public Bundle parseResponse(String response) {
    	// No local cache or chat rows change here, unlike the single-user unlock; the status is
    	// returned as parsed.
    	Bundle data = new Bundle();

    	Status status = new Status(response);
		data.putParcelable("RESULT", status);

		return data;
	}
}
