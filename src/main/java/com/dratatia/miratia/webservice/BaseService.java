package com.dratatia.miratia.webservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.dratatia.miratia.util.AuthenticationManager;
import com.dratatia.miratia.util.CacheHelper;
import com.github.droidfu.http.BetterHttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * IntentService base that reports progress to an optional ResultReceiver passed under
 * EXTRA_STATUS_RECEIVER.
 */
public abstract class BaseService extends IntentService {
    public static final int STATUS_RUNNING = 0x1;
    public static final int STATUS_ERROR = 0x2;
    public static final int STATUS_FINISHED = 0x3;
    public static final String EXTRA_STATUS_RECEIVER = "STATUS_RECEIVER";
    public static final String EXTRA_RESULT = "RESULT";

    // Flag to indicate whether to send "Running" notification to the ResultReceiver
    protected boolean mSendRunning = true;

    // Whether the response is cached under mCacheKey, and for how many minutes it stays fresh
    protected boolean mUsesCache = false;
    protected int mCacheDuration;
    protected String mCacheKey;

    public BaseService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Without a receiver the work still runs, but no status is sent.
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_STATUS_RECEIVER);
        Bundle result;

        if(receiver!=null) {
            if (mSendRunning) {
                receiver.send(STATUS_RUNNING, Bundle.EMPTY);
            }
        }

        try{
            // execute() runs on the IntentService worker thread, so blocking here is allowed.
            result = execute(extras);
            if(receiver!=null) {
                receiver.send(STATUS_FINISHED, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(receiver!=null) {
                Bundle errorBundle = new Bundle();
                errorBundle.putString(Intent.EXTRA_TEXT, e.toString());
                receiver.send(STATUS_ERROR, errorBundle);
            }
        }
    }

    /**
     * Default returns an empty bundle; subclasses override to do work.
     */
    protected Bundle execute(Bundle extras) throws Exception {
        Bundle retval = Bundle.EMPTY;
        BetterHttpRequest request = getRequest(extras);
        if (request != null) {
            boolean cached = mUsesCache && mCacheKey != null;
            String response = cached ? CacheHelper.getCacheForKey(this, mCacheKey, mCacheDuration) : null;
            if (response == null) {
                response = request.send();
                if (cached) {
                    CacheHelper.setCacheForKey(this, mCacheKey, response);
                }
            }
            retval = parseResponse(response);
        }
        return retval;
    }

    /**
     * The request to send for these extras; none by default.
     */
    protected BetterHttpRequest getRequest(Bundle parameters) throws Exception {
        return null;
    }

    /**
     * Turns the response body into the result bundle.
     */
    protected Bundle parseResponse(String response) throws Exception {
        return Bundle.EMPTY;
    }

    /**
     * The API root without its trailing slash.
     */
    protected String getServiceRoot() {
        String root = new AuthenticationManager(this).getBaseUrl();
        return root.endsWith("/") ? root.substring(0, root.length() - 1) : root;
    }

    /**
     * An empty form body for POST and PUT calls that carry their values in the URL.
     */
    protected UrlEncodedFormEntity getDummyEntity() throws Exception {
        return new UrlEncodedFormEntity(new ArrayList<NameValuePair>());
    }

    /**
     * Adds a text part only when the value is neither null nor empty.
     */
    protected void addNonEmptyPart(MultipartEntityBuilder builder, String name, String value) throws UnsupportedEncodingException {
        if (value != null && !value.isEmpty()) {
            builder.addTextBody(name, value);
        }
    }
}
