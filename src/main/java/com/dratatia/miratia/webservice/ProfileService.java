/*
 * Uploads an edited profile as a signed multipart PUT and reports the outcome by broadcast.
 * onHandleIntent wraps the base handling in a before-save broadcast and an after-save broadcast
 * that carries mSuccess. getRequest stores the profile and its anonymous-viewing flag in fields
 * that parseResponse reads later, so the two must run in that order on the same instance. On an OK
 * status, the user's cached profile is cleared and the anonymous-viewing and account-email
 * preferences are updated.
 */
package com.dratatia.miratia.webservice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.model.UserDetail;
import com.dratatia.miratia.util.CacheHelper;
import com.dratatia.miratia.util.ProfileHelper;
import com.dratatia.miratia.util.ServiceHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

public class ProfileService extends BaseService {

	public static final String TAG = "PROFILE_SERVICE";

	public static final String BEFORE_PROFILESAVE =
			"com.dratatia.miratia.profile.action.BEFORE_PROFILESAVE";

	public static final String AFTER_PROFILESAVE =
			"com.dratatia.miratia.profile.action.AFTER_PROFILESAVE";

	public static final String EXTRA_PROFILE = "EXTRA_PROFILE";
	public static final String EXTRA_SUCCESS = "EXTRA_SUCCESS";

	/**
	 * getRequest sets this from EXTRA_PROFILE, and parseResponse later reads its email.
	 */
	private UserDetail mProfile;

	/**
	 * This stays null until parseResponse sets it, and the after-save broadcast sends it as it
	 * stands.
	 */
	private Boolean mSuccess;

	/**
	 * The flag is copied from the profile in getRequest so that parseResponse can write it to
	 * preferences.
	 */
	private Boolean mAnonymous;

	public ProfileService() {
		super(TAG);
		mSendRunning = false;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Listeners receive BEFORE_PROFILESAVE before the base handling starts and
		// AFTER_PROFILESAVE once it returns, with EXTRA_SUCCESS taken from mSuccess.
		Intent beforeIntent = new Intent(BEFORE_PROFILESAVE);
		sendBroadcast(beforeIntent);
		super.onHandleIntent(intent);
		Intent afterIntent = new Intent(AFTER_PROFILESAVE);
		afterIntent.putExtra(EXTRA_SUCCESS, mSuccess);
		sendBroadcast(afterIntent);

	}

	@Override
	protected BetterHttpRequest getRequest(Bundle extras) throws Exception {

		String serviceRoot = getServiceRoot();

		// A missing EXTRA_PROFILE leaves mProfile null, and the first getter below then throws.
		mProfile = (UserDetail) extras.getParcelable(EXTRA_PROFILE);

		String url = String.format(Locale.US, "%s/updateprofile", serviceRoot);

		MultipartEntityBuilder multipartEntity =
				MultipartEntityBuilder.create();

		// BROWSER_COMPATIBLE mode writes the part headers the way a browser form post does.
		multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		addNonEmptyPart(multipartEntity, "name", mProfile.getName());
		addNonEmptyPart(multipartEntity, "email", mProfile.getEmail());
		addNonEmptyPart(multipartEntity, "password", mProfile.getPassword());
		addNonEmptyPart(multipartEntity, "facebookid", mProfile.getFacebookId());
		addNonEmptyPart(multipartEntity, "about", mProfile.getAbout());
		addNonEmptyPart(multipartEntity, "relstatus", mProfile.getRelStatus());
		addNonEmptyPart(multipartEntity, "location", mProfile.getLocation());
		addNonEmptyPart(multipartEntity, "work", mProfile.getWork());
		addNonEmptyPart(multipartEntity, "race", mProfile.getRace());
		addNonEmptyPart(multipartEntity, "iam", mProfile.getIAm());
		addNonEmptyPart(multipartEntity, "lookingfor", mProfile.getLookingFor());

		// Weight and height are added only when set, and are sent in their toString() form.
		if (mProfile.getWeight() != null)
			addNonEmptyPart(multipartEntity, "weight", mProfile.getWeight()
					.toString());

		if (mProfile.getHeight() != null)
			addNonEmptyPart(multipartEntity, "height", mProfile.getHeight()
					.toString());

		if (mProfile.getBirthday() != null) {
			// In SimpleDateFormat, three y letters still print the full year, so March 5 1990
			// becomes 03/05/1990; the default time zone decides which day a millisecond value
			// falls on.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyy", Locale.US);

			String dateString =
					sdf.format(new Date(mProfile.getBirthday().longValue()));
			addNonEmptyPart(multipartEntity, "birthday", dateString);
		}

		// Each picture slot sends a True or False flag. Only when the flag is True are its
		// thumbnail and full image attached as files, and each one is skipped if its path is null.
		// Private slots 1 to 5 repeat this pattern with their own part names.
		if (mProfile.isPicModified()) {
			addNonEmptyPart(multipartEntity, "picModified", "True");

			if (mProfile.getThumbnail() != null) {
				multipartEntity.addPart(
						"thumbnail",
						new FileBody(getFile(mProfile.getThumbnail())));
			}

			if (mProfile.getImageUrl() != null) {
				multipartEntity.addPart(
						"picture",
						new FileBody(getFile(mProfile.getImageUrl())));
			}
		}
		else {
			addNonEmptyPart(multipartEntity, "picModified", "False");
		}
			

		if (mProfile.isPrivate1PicModified()) {
			addNonEmptyPart(multipartEntity, "private1PicModified", "True");

			if (mProfile.getPrivate1Thumbnail() != null) {
				multipartEntity.addPart(
						"private1thumbnail",
						new FileBody(getFile(mProfile.getPrivate1Thumbnail())));
			}

			if (mProfile.getPrivate1ImageUrl() != null) {
				multipartEntity.addPart(
						"private1Picture",
						new FileBody(getFile(mProfile.getPrivate1ImageUrl())));
			}
		}
		else {
			addNonEmptyPart(multipartEntity, "private1PicModified", "False");
		}

		if (mProfile.isPrivate2PicModified()) {
			addNonEmptyPart(multipartEntity, "private2PicModified", "True");

			if (mProfile.getPrivate2Thumbnail() != null) {
				multipartEntity.addPart(
						"private2thumbnail",
						new FileBody(getFile(mProfile.getPrivate2Thumbnail())));
			}

			if (mProfile.getPrivate2ImageUrl() != null) {
				multipartEntity.addPart(
						"private2Picture",
						new FileBody(getFile(mProfile.getPrivate2ImageUrl())));
			}
		}
		else {
			addNonEmptyPart(multipartEntity, "private2PicModified", "False");
		}

		if (mProfile.isPrivate3PicModified()) {
			addNonEmptyPart(multipartEntity, "private3PicModified", "True");

			if (mProfile.getPrivate3Thumbnail() != null) {
				multipartEntity.addPart(
						"private3thumbnail",
						new FileBody(getFile(mProfile.getPrivate3Thumbnail())));
			}

			if (mProfile.getPrivate3ImageUrl() != null) {
				multipartEntity.addPart(
						"private3Picture",
						new FileBody(getFile(mProfile.getPrivate3ImageUrl())));
			}
		}
		else {
			addNonEmptyPart(multipartEntity, "private3PicModified", "False");
		}

		if (mProfile.isPrivate4PicModified()) {
			addNonEmptyPart(multipartEntity, "private4PicModified", "True");

			if (mProfile.getPrivate4Thumbnail() != null) {
				multipartEntity.addPart(
						"private4thumbnail",
						new FileBody(getFile(mProfile.getPrivate4Thumbnail())));
			}

			if (mProfile.getPrivate4ImageUrl() != null) {
				multipartEntity.addPart(
						"private4Picture",
						new FileBody(getFile(mProfile.getPrivate4ImageUrl())));
			}
		}
		else {
			addNonEmptyPart(multipartEntity, "private4PicModified", "False");
		}

		if (mProfile.isPrivate5PicModified()) {
			addNonEmptyPart(multipartEntity, "private5PicModified", "True");

			if (mProfile.getPrivate5Thumbnail() != null) {
				multipartEntity.addPart(
						"private5thumbnail",
						new FileBody(getFile(mProfile.getPrivate5Thumbnail())));
			}

			if (mProfile.getPrivate5ImageUrl() != null) {
				multipartEntity.addPart(
						"private5Picture",
						new FileBody(getFile(mProfile.getPrivate5ImageUrl())));
			}
		}
		else {
			addNonEmptyPart(multipartEntity, "private5PicModified", "False");
		}
		
		// The flag is saved for parseResponse; a null Boolean would throw on unboxing in the if
		// below.
		mAnonymous = mProfile.getAnonymousViewing();
		if (mProfile.getAnonymousViewing())
			addNonEmptyPart(multipartEntity, "anonymousViewing", "True");
		else
			addNonEmptyPart(multipartEntity, "anonymousViewing", "False");

		// Unlike the POST-based services, this request is sent as a PUT.
		BetterHttpRequest request =
				BetterHttp.put(url, multipartEntity.build());

		ServiceHelper.addSignature(this, request);

		return request;
	}

	/**
	 * Resolves a stored relative name against getFilesDir(), so "p.jpg" gives <filesDir>/p.jpg;
	 * nothing checks that the file exists.
	 */
	private File getFile(String picture) {
		File file = getFilesDir();
		file.getAbsolutePath();
		String fullpath = String.format("%s/%s", file, picture);

		return new File(fullpath);
	}

	@Override
	public Bundle parseResponse(String result) throws Exception {
		Bundle bundle = new Bundle();
		// Status parses the body; any status other than OK, compared case-insensitively, sets
		// mSuccess to false and changes nothing else.
		Status status = new Status(result);

		if (status != null) {
			if (status.getStatus().equalsIgnoreCase("OK")) {

				// Clears the current user's "Profile_<id>" cache entry, so the next profile view
				// fetches the saved data.
				Integer userId = ProfileHelper.getUserId(this);

				CacheHelper.deleteCacheForKey(this, "Profile_"
						+ userId.toString());

				mSuccess = true;

				SharedPreferences mPrefs =
						PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor mPrefsEdit = mPrefs.edit();
				mPrefsEdit.putBoolean("AnonymousViewing", mAnonymous);
				// The email is overwritten only when an AccountEmail preference already exists, so
				// accounts without one do not gain it.
				if (mPrefs.contains("AccountEmail")) {
					mPrefsEdit.putString("AccountEmail", mProfile.getEmail());
				}
				// commit() writes synchronously, so the preferences are stored before the
				// after-save broadcast goes out.
				mPrefsEdit.commit();
			}
			else {
				mSuccess = false;
			}
		}

		bundle.putParcelable("RESULT", status);
		return bundle;
	}

}
