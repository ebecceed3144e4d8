/*
 * Unlocks, or removes the unlock for, one user on the server and keeps local data in step.
 * getRequest stores the user id and delete flag in fields and sends them in the query string of a
 * POST. On an OK status, parseResponse removes that user's cached profile and, when not deleting,
 * writes a local chat row announcing the unlock. The fields carry state from getRequest to
 * parseResponse, so the two must run in that order on one instance.
 */
package com.dratatia.miratia.webservice;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.provider.MiratiaContract;
import com.dratatia.miratia.util.CacheHelper;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class UnlockUserService extends BaseService {
    public static final String TAG = "UNLOCKUSER_SERVICE";
    
    public static final String EXTRA_USERID = "EXTRA_USERID";
    public static final String EXTRA_DELETE = "EXTRA_DELETE";
    
    /**
     * Boxed values: parseResponse calls toString on mUserId and unboxes mDelete, so getRequest
     * must set both first.
     */
    private Integer mUserId;
    private Boolean mDelete;
    
    public UnlockUserService() {
    	super(TAG);
        mSendRunning = false;
    }
	
	/* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#getRequest(android.os.Bundle)
	 */
	@Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	String root = getServiceRoot();
    	
    	mUserId = data.getInt(EXTRA_USERID);
    	mDelete = data.getBoolean(EXTRA_DELETE);
    	
    	// For id 42 with delete false this gives unlock?id=42&delete=False; the flag is sent as
    	// the capitalised word True or False.
    	String url = String.format(Locale.US, "%s/unlock?id=%d&delete=%s", root, mUserId, mDelete ? "True" : "False");
    	
    	// The POST gets its body from getDummyEntity, since all parameters are already in the URL.
    	UrlEncodedFormEntity entity = getDummyEntity();
    	BetterHttpRequest request = BetterHttp.post(url, entity);    
		ServiceHelper.addSignature(this, request);
		
		return request;
	}

	/* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#parseResponse(java.lang.String)
	 */
	@Override
	public Bundle parseResponse(String response) {
    	Bundle data = new Bundle();

    	Status status = new Status(response);
    	// The status text is compared without regard to case, so ok and OK both count.
    	if(status != null && status.getStatus().equalsIgnoreCase("OK")) {
        	// clear local cache
    		CacheHelper.deleteCacheForKey(this, "Profile_" + mUserId.toString());
    		if(!mDelete) {
    			writeUnlockMessage();
    		}
    	}
		data.putParcelable("RESULT", status);

		return data;
	}
	
	protected void writeUnlockMessage() {
		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		
    	// Boolean flags and the wall-clock time in milliseconds mark the notice as an already-read
    	// outgoing message to this user.
    	values.put("fromMe", true);
    	values.put("isRead", true);
    	values.put("message", "*PRIVATE PHOTOS HAVE BEEN UNLOCKED*");
    	values.put("timestamp", System.currentTimeMillis());
    	values.put("withId", mUserId);
		
		cr.insert(MiratiaContract.ChatMessageTable.CONTENT_URI, values);
	}
}
