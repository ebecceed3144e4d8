/*
 * Registers a paid support period with the server from a purchase and then drops cached profiles.
 * getRequest puts the day, month and year counts in the query and the receipt and sku in a
 * multipart body sent with PUT. parseResponse returns the server Status under RESULT and clears
 * profile cache entries. A purchase-complete broadcast follows the base handling.
 */
package com.dratatia.miratia.webservice;

import android.content.Intent;
import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.CacheHelper;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class SupporterService extends BaseService {
    public static final String TAG = "SUPPORTER_SERVICE";

	public static final String EXTRA_DAYS = "EXTRA_DAYS";
	public static final String EXTRA_MONTHS = "EXTRA_MONTHS";
	public static final String EXTRA_YEARS = "EXTRA_YEARS";
	public static final String EXTRA_TOKEN = "EXTRA_TOKEN";
	public static final String EXTRA_SKU = "EXTRA_SKU";
    
    public SupporterService() {
    	super(TAG);
        mSendRunning = false;
    }
	
    @Override
    protected void onHandleIntent(Intent intent) {
    	super.onHandleIntent(intent);

		/* Broadcast purchase_complete notification */
        Intent broadCastIntent = new Intent("com.dratatia.miratia.billing.action.PURCHASE_COMPLETE");
    	sendBroadcast(broadCastIntent);
	}
	
    @Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	String root = getServiceRoot();

    	// Missing counts read as 0, so an intent carrying only EXTRA_MONTHS=1 gives
    	// days=0&months=1&years=0.
    	int days = data.getInt(EXTRA_DAYS);
    	int months = data.getInt(EXTRA_MONTHS);
    	int years = data.getInt(EXTRA_YEARS);
    	String token = data.getString(EXTRA_TOKEN);
    	String sku = data.getString(EXTRA_SKU);
		
		String url = String.format(Locale.US, "%s/addsupport?days=%d&months=%d&years=%d", root, days, months, years);

        MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
        multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    	
		addNonEmptyPart(multipartEntity, "receipt", token);
		addNonEmptyPart(multipartEntity, "sku", sku);
		
		// This endpoint is called with PUT, unlike the POST used by the shout sender.
		BetterHttpRequest request = BetterHttp.put(url, multipartEntity.build());    
		ServiceHelper.addSignature(this, request);
		
		return request;
    }

    @Override
	public Bundle parseResponse(String response) {
    	Bundle data = new Bundle();

		Status status = new Status(response);
		data.putParcelable("RESULT", status);
		
		/* Flush profiles with support expiration */
		CacheHelper.removeUnexpiredProfiles(this);

		return data;
    }
}
