/*
 * Asks the server to delete the current user with a signed PUT to the DeleteUser endpoint and
 * returns the reply as a Status under "RESULT". No request extras are read. parseResponse clears
 * no cache entries, whatever status comes back.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class DeleteUserService extends BaseService {
	public static final String TAG = "DELETEUSER_SERVICE";


	public DeleteUserService() {
		super(TAG);
		
		mSendRunning = false;
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();
		
		String url = String.format(Locale.US, "%s/DeleteUser", serviceRoot);
    	
    	UrlEncodedFormEntity entity = getDummyEntity();
        
        BetterHttpRequest req = BetterHttp.put(url, entity);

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
