/*
 * Posts a shout message to the area around a location, together with a purchase receipt and
 * product id, and returns the server's status. getRequest places the coordinates and radius in the
 * query string and the text, receipt and sku in multipart parts. parseResponse wraps the reply in
 * a Status stored under the key RESULT. A purchase-complete broadcast follows the base handling.
 */
package com.dratatia.miratia.webservice;

import android.content.Intent;
import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class SendShoutMessageService extends BaseService {
    public static final String TAG = "SENDSHOUTMESSAGE_SERVICE";

	public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
	public static final String EXTRA_RADIUS = "EXTRA_RADIUS";
	public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
	public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";
	public static final String EXTRA_TOKEN = "EXTRA_TOKEN";
	public static final String EXTRA_SKU = "EXTRA_SKU";
    
    public SendShoutMessageService() {
    	super(TAG);
        mSendRunning = false;
    }
	
    @Override
    protected void onHandleIntent(Intent intent) {
    	// The broadcast is sent only after the base handling returns, so listeners hear of
    	// completion once the request path has finished without throwing.
    	super.onHandleIntent(intent);

		/* Broadcast purchase_complete notification */
        Intent broadCastIntent = new Intent("com.dratatia.miratia.billing.action.PURCHASE_COMPLETE");
    	sendBroadcast(broadCastIntent);
	}
	
    @Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	String root = getServiceRoot();

    	String message = data.getString(EXTRA_MESSAGE);
    	// Bundle getters return 0 or 0.0 for a missing key, so absent extras still produce a URL,
    	// with zero values, rather than failing.
    	Integer radius = data.getInt(EXTRA_RADIUS);
    	Double latitude = data.getDouble(EXTRA_LATITUDE);
    	Double longitude = data.getDouble(EXTRA_LONGITUDE);
    	String token = data.getString(EXTRA_TOKEN);
    	String sku = data.getString(EXTRA_SKU);
    	
    	// Locale.US keeps a dot as the decimal separator; latitude 52.5, longitude 13.4 and radius
    	// 10 give latitude=52.500000&longitude=13.400000&radius=10.
    	String url = String.format(Locale.US, "%s/sendShoutMessage?latitude=%.6f&longitude=%.6f&radius=%d", root, latitude, longitude, radius);
    	
        MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
        multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    	
		addNonEmptyPart(multipartEntity, "message", message);
		// The token extra is sent under the form name receipt, not token.
		addNonEmptyPart(multipartEntity, "receipt", token);
		addNonEmptyPart(multipartEntity, "sku", sku);
		
		BetterHttpRequest request = BetterHttp.post(url, multipartEntity.build());    
		ServiceHelper.addSignature(this, request);
		
		return request;
    }

    @Override
	public Bundle parseResponse(String response) throws Exception {
    	Bundle data = new Bundle();

		Status status = new Status(response);
		data.putParcelable("RESULT", status);

		return data;
    }
}
