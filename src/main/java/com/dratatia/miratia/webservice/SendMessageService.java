/*
 * Sends a text chat message to one recipient and then records the sent message in the local chat
 * message table. getRequest reads the recipient id and text from the intent extras into fields and
 * builds a signed form POST. parseResponse later reads those same fields to build the stored row,
 * so getRequest must run first on the same instance. Two broadcasts bracket the whole send so
 * listeners can react before and after it.
 */
package com.dratatia.miratia.webservice;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.MessageConfirm;
import com.dratatia.miratia.provider.MiratiaContract;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SendMessageService extends BaseService {
	
    public static final String TAG = "SENDMESSAGE_SERVICE";
    public static final String EXTRA_TOID = "EXTRA_TOID";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    
    public static final String BEFORE_SENDMESSAGE = "com.dratatia.miratia.sendmessage.action.BEFORE_SENDMESSAGE";
	public static final String AFTER_SENDMESSAGE = "com.dratatia.miratia.sendmessage.action.AFTER_SENDMESSAGE";
    
    /**
     * Set by getRequest and read back by saveMessage; holds the text of the send in progress.
     */
    private String mMessage;
    private int mToId;
    
    public SendMessageService() {
    	super(TAG);
        mSendRunning = false;
    }
	
    /* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
    @Override
	protected void onHandleIntent(Intent intent) {
		// The before broadcast goes out ahead of the base handling; the after broadcast is sent
		// only if super.onHandleIntent returns without throwing.
		Intent broadCastintent = new Intent(BEFORE_SENDMESSAGE);
		sendBroadcast(broadCastintent);
		super.onHandleIntent(intent);
		broadCastintent = new Intent(AFTER_SENDMESSAGE);
		sendBroadcast(broadCastintent);
	}

    /* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#getRequest(android.os.Bundle)
	 */
    @Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	String root = getServiceRoot();
    	
    	// A missing EXTRA_TOID yields 0 from Bundle.getInt, so the request is still built, with
    	// toID=0.
    	mToId = data.getInt(EXTRA_TOID);
    	mMessage = data.getString(EXTRA_MESSAGE);
    	
    	// Locale.US keeps the number in ASCII digits; for recipient 42 the URL is root followed by
    	// /sendMessage?toID=42.
    	String url = String.format(Locale.US, "%s/sendMessage?toID=%d", root, mToId);
    	
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(1);
		nvps.add(new BasicNameValuePair("message", mMessage));
		// The text travels as the single field message in a UTF-8 url-encoded body, so non-ASCII
		// characters are percent-encoded in the body rather than placed in the query string.
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "utf-8");    	
	    
		BetterHttpRequest request = BetterHttp.post(url, entity);
	    
		ServiceHelper.addSignature(this, request);

    	return request;
    }

    /* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#parseResponse(java.lang.String)
	 */
    @Override
	public Bundle parseResponse(String response) throws Exception {
    	// Bundle.EMPTY is an immutable shared empty bundle, so callers get no result values from
    	// this service; its effect is the inserted row.
    	Bundle data = Bundle.EMPTY;
    	JSONObject json = new JSONObject(response);
    	MessageConfirm confirm = new MessageConfirm(this, json);

    	saveMessage(confirm);
    	
    	return data;
    }

    private void saveMessage(MessageConfirm confirm) {
    	ContentResolver cr = this.getContentResolver();
    	ContentValues values = new ContentValues();

    	// fromMe and isRead are 1 because the row is the user's own outgoing message; the text
    	// comes from the field, while media and timestamp come from the server confirmation.
    	values.put("withId", mToId);
    	values.put("fromMe", 1);
    	values.put("isRead", 1);
    	values.put("message", mMessage);
    	values.put("picture", confirm.getPicture());
    	values.put("thumbnail", confirm.getThumbnail());
    	values.put("voice", confirm.getVoice());
    	values.put("timestamp", confirm.getTimestamp());    	
    	
    	cr.insert(MiratiaContract.ChatMessageTable.CONTENT_URI, values);
    	
    }
}
