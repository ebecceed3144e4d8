/*
 * Runs a user search on the web service and returns the matching users. onHandleIntent wraps the
 * base class's handling with BEFORE_SEARCH and AFTER_SEARCH broadcasts. During that handling,
 * getRequest turns intent extras into a signed PUT: the URL holds the viewer and search
 * coordinates, and a multipart body holds each optional filter. As it adds each filter it also
 * appends it to mCacheKey, because the body is not part of the URL. parseResponse then maps the
 * reply's "Users" array to UserSummary objects stored under "RESULT".
 */
package com.dratatia.miratia.webservice;

import android.content.Intent;
import android.os.Bundle;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.UserSummary;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import com.dratatia.miratia.util.ServiceHelper;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserSearchService extends BaseService {
	public static final String TAG = "USERSEARCH_SERVICE";
	
	/**
	 * Broadcast actions with no extras, sent just before and just after the base class handles a
	 * search intent.
	 */
	public static final String BEFORE_SEARCH = "com.dratatia.miratia.search.action.BEFORE_SEARCH";
	public static final String AFTER_SEARCH = "com.dratatia.miratia.search.action.AFTER_SEARCH";

	/**
	 * Intent extra keys for the filters. Each one is optional; when present it is sent as a body
	 * part and appended to mCacheKey.
	 */
	public static final String EXTRA_NAMESEARCHTYPE = "EXTRA_NAMESEARCHTYPE";
	public static final String EXTRA_NAME = "EXTRA_NAME";
	public static final String EXTRA_MINAGE = "EXTRA_MINAGE";
	public static final String EXTRA_MAXAGE = "EXTRA_MAXAGE";
	public static final String EXTRA_MINHEIGHT = "EXTRA_MINHEIGHT";
	public static final String EXTRA_MAXHEIGHT = "EXTRA_MAXHEIGHT";
	public static final String EXTRA_MINWEIGHT = "EXTRA_MINWEIGHT";
	public static final String EXTRA_MAXWEIGHT = "EXTRA_MAXWEIGHT";
	public static final String EXTRA_RACE = "EXTRA_RACE";
	public static final String EXTRA_STATUS = "EXTRA_STATUS";
	public static final String EXTRA_IAM = "EXTRA_IAM";
	public static final String EXTRA_LOOKINGFOR = "EXTRA_LOOKINGFOR";
	public static final String EXTRA_PHOTOSONLY = "EXTRA_PHOTOSONLY";
	public static final String EXTRA_ONLINEONLY = "EXTRA_ONLINEONLY";
	public static final String EXTRA_EMAILS = "EXTRA_EMAILS";
	/**
	 * Viewer position; when absent, the shared current location is used instead.
	 */
	public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE"; 
	public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE"; 
	/**
	 * Search centre; when absent, Bundle.getDouble yields 0.0, so the URL carries 0.000000.
	 */
	public static final String EXTRA_SEARCHLATITUDE = "EXTRA_SEARCHLATITUDE"; 
	public static final String EXTRA_SEARCHLONGITUDE = "EXTRA_SEARCHLONGITUDE"; 

	public UserSearchService() {
		super(TAG);

		// Inherited cache settings; mCacheKey itself is set anew by getRequest on each request.
		mUsesCache = true;
		mCacheDuration = 1;

		mSendRunning = false;
	}

	/**
	 * Listeners get BEFORE_SEARCH before the base handling runs and AFTER_SEARCH only once
	 * super.onHandleIntent has returned; if it throws, AFTER_SEARCH is not sent.
	 */
	protected void onHandleIntent(Intent intent) {
		// Send a broadcast
		Intent broadCastintent = new Intent(BEFORE_SEARCH);
		sendBroadcast(broadCastintent);

		super.onHandleIntent(intent);

		// Send a broadcast
		broadCastintent = new Intent(AFTER_SEARCH);
		sendBroadcast(broadCastintent);
	}

	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {
		Double latitude, longitude;
		// containsKey is needed because getDouble returns 0.0 for a missing key and would hide the
		// fallback to the shared location.
		if(extras.containsKey(EXTRA_LATITUDE))
			latitude = extras.getDouble(EXTRA_LATITUDE);
		else
			latitude = SharedCurrentLocation.getInstance().getLatitude();
		if(extras.containsKey(EXTRA_LONGITUDE))
			longitude = extras.getDouble(EXTRA_LONGITUDE);
		else
			longitude = SharedCurrentLocation.getInstance().getLongitude();

		// These have no fallback, so a missing search coordinate becomes 0.0.
		Double searchLatitude = extras.getDouble(EXTRA_SEARCHLATITUDE);
		Double searchLongitude = extras.getDouble(EXTRA_SEARCHLONGITUDE);
		// Locale.US keeps the decimal separator a dot on every device, and %.6f pads or rounds to
		// six places, so 40.7128 becomes 40.712800.
		String url = String.format(Locale.US, "%s/users/search?latitude=%.6f&longitude=%.6f&searchLatitude=%.6f&searchLongitude=%.6f", getServiceRoot(), latitude, longitude, searchLatitude, searchLongitude);
		// The key starts as the URL and gains one "&name=value" per filter present, in the order
		// below. With minAge 25 and maxAge 35 it ends "...&minAge=25&maxAge=35". Filters go only
		// in the body, so without this, two searches at one location would share a key.
		mCacheKey = url;
		
		MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
		multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		// Each block follows one pattern: read the extra, add it as a text part, then append the
		// same text to the key.
		if (extras.containsKey(EXTRA_NAMESEARCHTYPE)) {
			Integer namesearchtype = extras.getInt(EXTRA_NAMESEARCHTYPE);
			addNonEmptyPart(multipartEntity, "nameSearchType", namesearchtype.toString());
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "nameSearchType", namesearchtype.toString());		
		}
		if (extras.containsKey(EXTRA_NAME)) {
			String name = extras.getString(EXTRA_NAME);
			addNonEmptyPart(multipartEntity, "name", name);
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "name", name.toString());		
		}
		if (extras.containsKey(EXTRA_MINAGE)) {
			Integer minage = extras.getInt(EXTRA_MINAGE);
			addNonEmptyPart(multipartEntity, "minAge", minage.toString());
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "minAge", minage.toString());		
		}
		if (extras.containsKey(EXTRA_MAXAGE)) {
			Integer maxage = extras.getInt(EXTRA_MAXAGE);
			addNonEmptyPart(multipartEntity, "maxAge", maxage.toString());
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "maxAge", maxage.toString());		
		}
		if (extras.containsKey(EXTRA_MINHEIGHT)) {
			Integer minheight = extras.getInt(EXTRA_MINHEIGHT);
			addNonEmptyPart(multipartEntity, "minHeight", minheight.toString());
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "minHeight", minheight.toString());		
		}
		if (extras.containsKey(EXTRA_MAXHEIGHT)) {
			Integer maxheight = extras.getInt(EXTRA_MAXHEIGHT);
			addNonEmptyPart(multipartEntity, "maxHeight", maxheight.toString());
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "maxHeight", maxheight.toString());		
		}
		if (extras.containsKey(EXTRA_MINWEIGHT)) {
			Integer minweight = extras.getInt(EXTRA_MINWEIGHT);
			addNonEmptyPart(multipartEntity, "minWeight", minweight.toString());
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "minWeight", minweight.toString());		
		}
		if (extras.containsKey(EXTRA_MAXWEIGHT)) {
			Integer maxweight = extras.getInt(EXTRA_MAXWEIGHT);
			addNonEmptyPart(multipartEntity, "maxWeight", maxweight.toString());
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "maxWeight", maxweight.toString());		
		}
		if (extras.containsKey(EXTRA_RACE)) {
			String race = extras.getString(EXTRA_RACE);
			addNonEmptyPart(multipartEntity, "race", race);
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "race", race.toString());		
		}
		if (extras.containsKey(EXTRA_STATUS)) {
			String status = extras.getString(EXTRA_STATUS);
			addNonEmptyPart(multipartEntity, "status", status);
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "status", status.toString());		
		}
		if (extras.containsKey(EXTRA_IAM)) {
			String iam = extras.getString(EXTRA_IAM);
			addNonEmptyPart(multipartEntity, "iAm", iam);
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "iAm", iam.toString());		
		}
		if (extras.containsKey(EXTRA_LOOKINGFOR)) {
			String lookingfor = extras.getString(EXTRA_LOOKINGFOR);
			addNonEmptyPart(multipartEntity, "lookingFor", lookingfor);
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "lookingFor", lookingfor.toString());		
		}
		// Booleans are boxed so that the part and the key both carry "true" or "false".
		if (extras.containsKey(EXTRA_PHOTOSONLY)) {
			Boolean photosonly = extras.getBoolean(EXTRA_PHOTOSONLY);
			addNonEmptyPart(multipartEntity, "photosOnly", photosonly.toString());
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "photosOnly", photosonly.toString());		
		}
		if (extras.containsKey(EXTRA_ONLINEONLY)) {
			Boolean onlineonly = extras.getBoolean(EXTRA_ONLINEONLY);
			addNonEmptyPart(multipartEntity, "onlineOnly", onlineonly.toString());
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "onlineOnly", onlineonly.toString());		
		}
		if (extras.containsKey(EXTRA_EMAILS)) {
			String emails = extras.getString(EXTRA_EMAILS);
			addNonEmptyPart(multipartEntity, "emails", emails);
			mCacheKey = String.format("%s&%s=%s", mCacheKey, "emails", emails.toString());		
		}

		// The signature is added once the PUT with its multipart body exists, before the request
		// is returned.
		BetterHttpRequest request = BetterHttp.put(url, multipartEntity.build());
		ServiceHelper.addSignature(this, request);
		return request;
	}

	/**
	 * Expects a JSON object with a "Users" array. getJSONArray throws JSONException when the key
	 * is missing or is not an array, and an empty array gives an empty list.
	 */
	protected Bundle parseResponse(String response) throws Exception {
		Bundle bundle = new Bundle();

		ArrayList<UserSummary> users = new ArrayList<UserSummary>();
		JSONObject json = new JSONObject(response);
		JSONArray jsonUsers = json.getJSONArray("Users");

		for (int ii = 0; ii < jsonUsers.length(); ii++) {
			JSONObject jsonUser = jsonUsers.getJSONObject(ii);
			// Each element is handed to UserSummary together with this service.
			UserSummary user = new UserSummary(this, jsonUser);
			users.add(user);
		}

		bundle.putParcelableArrayList("RESULT", users);

		return bundle;
	}

	/**
	 * Despite the name, only a null value is skipped, so an empty string still becomes a part.
	 * Each part is plain text encoded as UTF-8.
	 */
	protected void addNonEmptyPart(MultipartEntityBuilder multipartEntity, String partName, String partValue) throws UnsupportedEncodingException {
		if (partValue != null) {
		    multipartEntity.addPart(partName, new StringBody(partValue, "text/plain", Charset.forName("UTF-8")));
		}
	}

}
