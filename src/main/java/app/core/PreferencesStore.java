package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesStore extends AppPreferences {
	public PreferencesStore(Context context) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	public PreferencesStore(Context context, int mode) {
		super(context);
	}

	/**
	 * Resets profile prefs.
	 */
	public final void resetProfile() {
		prefs.edit()
				.putBoolean("SetupProfile", false)
				.remove(ProfileCounterKey.BIRTHDAY.getKey())
				.remove("AccountEmail")
				.remove("SessionId")
				.remove("OAuthAccessToken")
				.remove("AccountPassword")
				.remove("UserId")
				.remove("NumLogins")
				.remove("")
				.remove("UserLocation")
				.remove("")
				.remove("isUserInAdRegulatedArea")
				.remove("RegistrationId")
				.remove("loginTime")
				.remove("UserId")
				.remove("internal.latitude")
				.remove("internal.longitude")
				.remove(ProfileCounterKey.USER_SETTINGS_ALREADY_FETCHED.getKey())
				.apply();

		setLoggedOut(true);
	}

	/**
	 * Sets birthday (MM/dd/yyyy).
	 *
	 * @param birthday New birthday.
	 */
	public final void setBirthday(String birthday) {
		long millis = 0;

		if (birthday != null) {
			DateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

			try {
				millis = f.parse(birthday).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		prefs.edit().putLong(ProfileCounterKey.BIRTHDAY.getKey(), millis).apply();
	}

	/**
	 * Sets "Private Media Unlocked from Chat" state.
	 *
	 * @param enabled Enabled state.
	 */
	public final void setPrivateMediaUnlocked(boolean enabled) {
		SharedPreferences.Editor editor = prefs.edit();
		CollectionUtils2.putFlag(ProfileCounterKey.IS_PRIVATE_MEDIA_UNLOCKED_FROM_CHAT, editor, enabled);
	}

	/**
	 * Sets force TOS update state.
	 *
	 * @param forceUpdate Enabled/disabled TOS update.
	 */
	public final void setForceTosUpdate(boolean forceUpdate) {
		SharedPreferences.Editor editor = prefs.edit();
		CollectionUtils2.putFlag(ProfileCounterKey.FORCE_TOS_UPDATE, editor, forceUpdate);
	}

	public final void setTosVersion(int version) {
		SharedPreferences.Editor updatePrefs = prefs.edit();
		String key = ProfileCounterKey.TOS_VERSION.getKey();
		updatePrefs.putInt(key, version).apply();
	}

	/**
	 * Sets whether the user settings were already fetched.
	 *
	 * @param enabled Fetched state.
	 */
	public final void setUserSettingsFetched(boolean enabled) {
		SharedPreferences.Editor editor = prefs.edit();
		CollectionUtils2.putFlag(ProfileCounterKey.USER_SETTINGS_ALREADY_FETCHED, editor, enabled);
	}

	public final void setZoomEnabled(boolean zoomEnabled) {
		SharedPreferences.Editor editor = prefs.edit();
		CollectionUtils2.putFlag(ProfileCounterKey.IS_ZOOM, editor, zoomEnabled);
	}

	/**
	 * Checks if the user has forced TOS update.
	 *
	 * @return {@code true} if enabled, {@code false} if disabled.
	 */
	public final boolean isForceTosUpdate() {
		boolean defValue = false;
		return prefs.getBoolean(ProfileCounterKey.FORCE_TOS_UPDATE.getKey(), defValue);
	}

	/**
	 * Clears account prefs.
	 */
	public final void clearAccount() {
		prefs.edit()
				.remove("AccountEmail")
				.remove("AccountPassword")
				.remove("SessionId")
				.remove("OAuthAccessToken")
				.remove("UserId")
				.apply();
	}

	public final void clearAll() {
		prefs.edit()
				.putBoolean("AgreedToLicense", false)
				.putBoolean("SetupProfile", false)
				.remove(ProfileCounterKey.BIRTHDAY.getKey())
				.remove("LastType")
				.putBoolean("UsesMetricSystem", false)
				.remove("ShowTooltips")
				.remove("PlaySounds")
				.remove("IsSupporter")
				.remove(ProfileCounterKey.TOS_VERSION.getKey())
				.remove(ProfileCounterKey.FORCE_TOS_UPDATE.getKey())
				.remove("SessionId")
				.remove("OAuthAccessToken")
				.remove("NumLogins")
				.remove("UserId")

				.remove("NumLogins")
				.remove("")
				.remove("UserLocation")
				.remove("")
				.remove("isUserInAdRegulatedArea")
				.remove("RegistrationId")
				.remove("loginTime")
				.remove("UserId")
				.remove("internal.latitude")
				.remove("internal.longitude")
				.remove("US_PRIVACY")
				.remove(ProfileCounterKey.USER_SETTINGS_ALREADY_FETCHED.getKey())
				.apply();
	}

	/**
	 * Gets "Tos Version"
	 * preference.
	 *
	 * @return TOS version.
	 */
	public final int getTosVersion() {
		int defValue = 0;
		return prefs.getInt(ProfileCounterKey.TOS_VERSION.getKey(), defValue);
	}

	/**
	 * Checks if the user is/should be in the post-reg interstitial test.
	 */
	public final boolean isTestPostRegInterstitial() {
		String key = ProfileCounterKey.IS_TEST_POST_REG_INTERSTITIAL.getKey();
		boolean defValue = false;
		return prefs.getBoolean(key, defValue);
	}

	/**
	 * Checks if in-house video calling is enabled.
	 * <p>
	 * The result is {@code true} if the "test" flag
	 * is set, or if the "in-house" one is set.
	 *
	 * @return {@code true} if in-house video is enabled.
	 */
	public final boolean isInHouseVideoCallingEnabled() {
		String key = ProfileCounterKey.IS_TEST_IN_HOUSE_VIDEO_CALLING.getKey();
		SharedPreferences prefs = this.prefs;
		boolean result = prefs.getBoolean(key, false);

		if (!result) {
			key = ProfileCounterKey.SHOULD_ENABLE_IN_HOUSE_VIDEO_CALLING.getKey();
			result = prefs.getBoolean(key, false);
		}

		return result;
	}

	/**
	 * Checks if receive shouts is enabled.
	 *
	 * @return {@code true} if receive shouts is enabled.
	 */
	public final boolean isReceiveShoutsEnabled() {
		String key = ProfileCounterKey.IS_RECEIVE_SHOUTS_ENABLED.getKey();
		SharedPreferences prefs = this.prefs;
		return prefs.getBoolean(key, true);
	}

	public final boolean isZoomEnabled() {
		String key = ProfileCounterKey.IS_ZOOM.getKey();
		boolean defValue = false;
		return prefs.getBoolean(key, defValue);
	}

	/**
	 * Gets underlying prefs.
	 *
	 * @return Underlying shared prefs.
	 */
	public final SharedPreferences getPrefs() {
		SharedPreferences prefs = this.prefs;
		Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
		return prefs;
	}

	/**
	 * The events' picture root URL, as stored at login (saveUserPrefs); null before.
	 */
	public final String getEventPicRoot() {
		return prefs.getString("EventPicRoot", null);
	}

	/** What the user is (the profile's I am), stored at sign-up. */
	public final String iAm() {
		return prefs.getString("IAm", null);
	}

	/** The stored birthday as an ISO date (yyyy-MM-dd), null while none is stored. */
	public final String birthday() {
		long millis = prefs.getLong(ProfileCounterKey.BIRTHDAY.getKey(), 0L);
		if (millis == 0L) {
			return null;
		}
		return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
	}

	/** Whether the signed-up user still counts as new (NEW_USER). */
	public final boolean isNewUser() {
		return prefs.getBoolean("NewUser", false);
	}

	public final void set(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	/** Consent is recorded once a terms version has been accepted. */
	public final boolean hasConsent() {
		return getTosVersion() > 0;
	}

	/** A session is held: a user id with the access token of its sign-in. */
	public final boolean isAuthenticated() {
		return getUserId() != 0 && sessionToken() != null;
	}

	/** The access token of the stored sign-in, or null. */
	public final String sessionToken() {
		return prefs.getString("OAuthAccessToken", null);
	}

	/** The stored settings count as stale, so the next settings fetch asks the server again. */
	public final void refresh() {
		setUserSettingsFetched(false);
	}
}
