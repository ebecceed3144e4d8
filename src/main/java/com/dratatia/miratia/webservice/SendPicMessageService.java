/*
 * Uploads a picture message, made of a thumbnail file and a full picture file, to one recipient
 * and then records it locally as an outgoing chat row. getRequest reads the recipient id and the
 * two file names from the extras into fields. It resolves each name against the app's private
 * files directory and posts both as multipart file parts. parseResponse parses the JSON
 * confirmation, and saveMessage writes a row from those same fields, so getRequest must fill them
 * before parseResponse runs on the same instance. The same before and after broadcast actions as
 * the text sender surround the upload.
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

import java.io.File;
import java.util.Locale;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

public class SendPicMessageService extends BaseService {
	
    public static final String TAG = "SENDMESSAGE_SERVICE";
    public static final String EXTRA_TOID = "EXTRA_TOID";
    public static final String EXTRA_THUMBNAIL = "EXTRA_THUMBNAIL";
    public static final String EXTRA_PICTURE = "EXTRA_PICTURE";
    
    public static final String BEFORE_SENDMESSAGE = "com.dratatia.miratia.sendmessage.action.BEFORE_SENDMESSAGE";
	public static final String AFTER_SENDMESSAGE = "com.dratatia.miratia.sendmessage.action.AFTER_SENDMESSAGE";
    
    /**
     * Names relative to the files directory, not absolute paths; getFile resolves them for upload,
     * and saveMessage stores them unchanged in the chat row.
     */
    private String mThumbnail;
    private String mPicture;
    private int mToId;
    
    public SendPicMessageService() {
    	super(TAG);
        mSendRunning = false;
    }
	
    /* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
    @Override
	protected void onHandleIntent(Intent intent) {
		// The after broadcast is sent only if super.onHandleIntent returns without throwing.
		Intent broadCastintent = new Intent(BEFORE_SENDMESSAGE);
		sendBroadcast(broadCastintent);
		super.onHandleIntent(intent);
		broadCastintent = new Intent(AFTER_SENDMESSAGE);
		sendBroadcast(broadCastintent);
	}

    /* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#getRequest(android.os.Bundle)
	 */
    @SuppressWarnings("deprecation")
	@Override
	protected BetterHttpRequest getRequest(Bundle data) throws Exception {
    	String root = getServiceRoot();
    	
    	mToId = data.getInt(EXTRA_TOID);
    	mThumbnail = data.getString(EXTRA_THUMBNAIL);
    	mPicture = data.getString(EXTRA_PICTURE);
    	
    	// For recipient 7 this gives root followed by /sendPicMessage?toID=7; the recipient goes
    	// in the query and the files go in the body.
    	String url = String.format(Locale.US, "%s/sendPicMessage?toID=%d", root, mToId);
    	
        MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
        multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        // FileBody does not read the file here; the file is opened only when the request body is
        // written.
        multipartEntity.addPart("thumbnail", new FileBody(getFile(mThumbnail)));
        multipartEntity.addPart("picture", new FileBody(getFile(mPicture)));

		BetterHttpRequest request = BetterHttp.post(url, multipartEntity.build());
		ServiceHelper.addSignature(this, request);

		return request;
    }

    /**
     * Joins the files directory and the given name with a slash, so thumb_1.jpg becomes
     * <filesDir>/thumb_1.jpg; a null path formats as the text null.
     */
    private File getFile(String path) {
    	File root = this.getFilesDir();
    	root.getAbsolutePath();
    	String filePath = String.format("%s/%s", root, path);
    	
		File file = new File(filePath);
		return file;
	}

	/* (non-Javadoc)
	 * @see com.dratatia.miratia.webservice.BaseService#parseResponse(java.lang.String)
	 */
    @Override
	public Bundle parseResponse(String response) throws Exception {
    	// Returns an immutable empty bundle; only the voice and timestamp values of the
    	// confirmation are used when saving.
    	Bundle data = Bundle.EMPTY;
    	JSONObject json = new JSONObject(response);
    	MessageConfirm confirm = new MessageConfirm(this, json);

    	saveMessage(confirm);
    	
    	return data;
    }

    private void saveMessage(MessageConfirm confirm) {
    	ContentResolver cr = this.getContentResolver();
    	ContentValues values = new ContentValues();

    	values.put("withId", mToId);
    	values.put("fromMe", 1);
    	values.put("isRead", 1);
    	// Unlike the text sender, picture and thumbnail are the local file names that were
    	// uploaded, not values from the confirmation, so the stored row points at files already on
    	// the device.
    	values.put("picture", mPicture);
    	values.put("thumbnail", mThumbnail);
    	values.put("voice", confirm.getVoice());
    	values.put("timestamp", confirm.getTimestamp());    	
    	
    	cr.insert(MiratiaContract.ChatMessageTable.CONTENT_URI, values);
    	
    }
}
