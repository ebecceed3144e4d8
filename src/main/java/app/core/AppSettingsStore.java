/*
 * Saves a login session's settings to shared preferences and sets up Firebase Remote Config.
 * saveUserPrefs collects most values in one batched editor and writes only the values that are
 * present. Several region, feature and approval flags go out through their own editors as soon as
 * they are computed, and the batch is applied last. Partway through, it calls initRemoteConfig,
 * which sets a 60 second fetch timeout with no minimum interval, loads defaults from the
 * remote_config XML resource and starts a fetch whose completion is handled by a Dispatcher
 * holding the same PreferencesStore.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;


public final class AppSettingsStore {
    /**
     * Only saveUserPrefs reads this, so an instance built with the no-argument constructor has a
     * null context until the field is assigned.
     */
    public Context context;

    /**
     * The byte argument is ignored; only the context is kept.
     */
    public AppSettingsStore(Context context, byte b) {
        this.context = context;
    }

    public AppSettingsStore() {
    }

    /**
     * The settings and defaults calls are asynchronous and are not awaited, so the fetch can start
     * before they finish. The defaults XML is read through the application context from
     * MiratiaApplication, not through the PreferencesStore.
     */
    public static void initRemoteConfig(PreferencesStore preferencesStore) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setFetchTimeoutInSeconds(60L);
        if (0L < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + 0L + " is an invalid argument");
        }
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        Context context = MiratiaApplication.getAppContext();
        // Stays empty if the resources are missing or the first parse step fails; setDefaultsAsync
        // still runs with whatever was collected.
        HashMap defaults = new HashMap();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.remote_config);
                // tagName holds the most recently opened tag, and key and value hold the text seen
                // inside the current entry. For example,
                // <entry><key>a</key><value>b</value></entry> sets key to "a" and then value to
                // "b", and the closing entry tag stores a→b and resets both.
                String tagName = null;
                String key = null;
                String value = null;
                int eventType = xml.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry missing its key or its value is logged and dropped. A key
                            // that appears again replaces the earlier value, because HashMap.put
                            // overwrites.
                            if (key == null || value == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                defaults.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag on every end tag keeps text after a closing tag from
                        // being taken as that tag's content.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        // c starts as a no-match marker. The hash comparison is only a quick
                        // pre-check and the equals call decides, so only an exact "key" sets 0 and
                        // an exact "value" sets 1. Any other tag with text is logged as
                        // unexpected.
                        char c = 65535;
                        int hashCode = tagName.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && tagName.equals("value")) {
                                c = 1;
                            }
                        } else if (tagName.equals("key")) {
                            c = 0;
                        }
                        if (c == 0) {
                            key = xml.getText();
                        } else if (c != 1) {
                            Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        } else {
                            value = xml.getText();
                        }
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parsing stops at the first error, but the entries gathered before it are still used
            // as defaults.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        remoteConfig.setDefaultsAsync(defaults);
        // The fetch result is handled by the Dispatcher together with the PreferencesStore passed
        // in.
        remoteConfig.fetch().addOnCompleteListener(new Dispatcher(remoteConfig, 11, preferencesStore));
    }

    public final void saveUserPrefs(UserSessionData userSessionData) {
        // A fresh PreferencesStore is built from this.context on every call.
        PreferencesStore preferencesStore = new PreferencesStore(this.context);
        SharedPreferences prefs = preferencesStore.getPrefs();
        SharedPreferences.Editor edit = prefs.edit();
        // loginTime is written only on the first save, so later saves keep the original timestamp.
        if (!prefs.contains("loginTime")) {
            edit.putLong("loginTime", new Date().getTime());
        }
        // A null getter skips its key, so the value stored by an earlier save stays in place
        // rather than being cleared.
        if (userSessionData.getProfilePicRoot() != null) {
            edit.putString("ProfilePicRoot", userSessionData.getProfilePicRoot());
        }
        if (userSessionData.getPrivatePicRoot() != null) {
            edit.putString("PrivatePicRoot", userSessionData.getPrivatePicRoot());
        }
        if (userSessionData.getBlogPicRoot() != null) {
            edit.putString("BlogPicRoot", userSessionData.getBlogPicRoot());
        }
        if (userSessionData.getVideoRoot() != null) {
            edit.putString("VideoRoot", userSessionData.getVideoRoot());
        }
        if (userSessionData.getEventPicRoot() != null) {
            edit.putString("EventPicRoot", userSessionData.getEventPicRoot());
        }
        if (userSessionData.getBarPicRoot() != null) {
            edit.putString("BarPicRoot", userSessionData.getBarPicRoot());
        }
        if (userSessionData.getSoundRoot() != null) {
            edit.putString("SoundRoot", userSessionData.getSoundRoot());
        }
        // IsSupporter is always written, so a non-supporter session resets it to false.
        edit.putBoolean("IsSupporter", userSessionData.isSupporter());
        if (userSessionData.getSubscriptionExpiration() != null) {
            edit.putLong("SubscriptionExpiration", userSessionData.getSubscriptionExpiration());
        }
        if (userSessionData.isTrialSubscription() != null) {
            edit.putBoolean("IsTrialSubscription", userSessionData.isTrialSubscription());
        }
        // A non-supporter loses a saved search only when both the id and type keys exist and the
        // type, read as a boolean, is true; the search name is removed with them.
        if (!userSessionData.isSupporter() && prefs.contains("LastSearchId") && prefs.contains("LastSearchType") && prefs.getBoolean("LastSearchType", false)) {
            edit.remove("LastSearchId");
            edit.remove("LastSearchType");
            edit.remove("LastSearchName");
        }
        edit.putBoolean("IsInterstitial", userSessionData.isInterstitial());
        // The three ad counters are written only when non-zero. For example, a session reporting
        // MaxAdViews 0 leaves a previously stored 5 unchanged.
        if (userSessionData.getMaxAdViews() != 0) {
            edit.putInt("MaxAdViews", userSessionData.getMaxAdViews());
        }
        if (userSessionData.getAdViewInterval() != 0) {
            edit.putInt("AdViewInterval", userSessionData.getAdViewInterval());
        }
        if (userSessionData.getInterstitialInterval() != 0) {
            edit.putInt("InterstitialInterval", userSessionData.getInterstitialInterval());
        }
        edit.putBoolean("AnonymousViewing", userSessionData.isAnonymousViewing());
        // Every save starts a new Remote Config fetch.
        initRemoteConfig(preferencesStore);
        FeatureConfig featureConfig = userSessionData.getFeatureConfig();
        // Values written below through sharedPreferences.edit().apply() take effect at once,
        // before the batched edit is applied at the end.
        SharedPreferences sharedPreferences = preferencesStore.prefs;
        // With no feature config, every feature and region flag keeps its previously stored value.
        if (featureConfig != null) {
            edit.putBoolean("areGalleriesEnabled", userSessionData.getFeatureConfig().areGalleriesEnabled());
            edit.putBoolean("isMyFeedEnabled", userSessionData.getFeatureConfig().isMyFeedEnabled());
            edit.putBoolean("isShoutEnabled", userSessionData.getFeatureConfig().isShoutEnabled());
            edit.putBoolean("areAnnouncementsEnabled", userSessionData.getFeatureConfig().areAnnouncementsEnabled());
            edit.putBoolean("isGlobalBearsTabEnabled", userSessionData.getFeatureConfig().isGlobalBearsTabEnabled());
            edit.putString("bearsDefaultTab", userSessionData.getFeatureConfig().getBearsDefaultTab());
            // Read by the live part through AuthenticationManager.areGiftsEnabled.
            edit.putBoolean("EnableGifting", userSessionData.getFeatureConfig().areGiftsEnabled());
            List warningRegions = userSessionData.getFeatureConfig().getWarningRegions();
            Address address = RegionLookup.lastAddress;
            // This is false when the config has no warning region list.
            edit.putBoolean("shouldShowWarning", warningRegions != null && RegionLookup.matchesLocation(warningRegions, RegionType.STATE));
            boolean ccpaWarning = RegionLookup.containsState(userSessionData.getFeatureConfig().getCcpaLocalities());
            sharedPreferences.edit().putBoolean("shouldShowCcpaWarning", ccpaWarning).apply();
            // An EU user outside the CCPA localities gets true for isUserInAdRegulatedArea and
            // isUserInEU but false for shouldShowCcpaWarning.
            boolean inAdRegulatedArea = RegionLookup.containsState(userSessionData.getFeatureConfig().getCcpaLocalities()) || RegionLookup.isInEu();
            sharedPreferences.edit().putBoolean("isUserInAdRegulatedArea", inAdRegulatedArea).apply();
            boolean inEu = RegionLookup.isInEu();
            sharedPreferences.edit().putBoolean("isUserInEU", inEu).apply();
            boolean licencesEnabled = userSessionData.getFeatureConfig().isLicencesSectionEnabled();
            sharedPreferences.edit().putBoolean("EnableLicencesSection", licencesEnabled).apply();
            boolean forceUpdate = userSessionData.getFeatureConfig().shouldForceUpdate();
            sharedPreferences.edit().putBoolean("shouldForceUpdate", forceUpdate).apply();
            edit.putBoolean("isMyFeedEnabled", userSessionData.getFeatureConfig().isMyFeedEnabled());
            boolean receiveShouts = userSessionData.getFeatureConfig().shouldShowReceiveShouts();
            sharedPreferences.edit().putBoolean(ProfileCounterKey.SHOULD_SHOW_RECEIVE_SHOUTS.getKey(), receiveShouts).apply();
            // The subscription interstitial flag is set only when the post-registration test mode
            // is on.
            if (preferencesStore.isTestPostRegInterstitial()) {
                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                CollectionUtils2.putFlag(ProfileCounterKey.SHOULD_SHOW_SUBS_INTERSTITIAL, edit2, true);
            }
        }
        // A stored true in isGdprAppliedV2 overrides the session. Otherwise the session value is
        // used, so the V2 key can force true but never false.
        if (sharedPreferences.getBoolean("isGdprAppliedV2", false)) {
            PreferenceUtils.putBoolean(sharedPreferences, "isGdprApplied", sharedPreferences.getBoolean("isGdprAppliedV2", false));
        } else {
            PreferenceUtils.putBoolean(sharedPreferences, "isGdprApplied", userSessionData.isGdprApplied());
        }
        preferencesStore.setTosVersion(userSessionData.getTosVersion());
        boolean purchaseApproval = userSessionData.shouldShowPurchaseApproval();
        sharedPreferences.edit().putBoolean(ProfileCounterKey.SHOULD_SHOW_PURCHASE_APPROVAL.getKey(), purchaseApproval).apply();
        // Applies the batched editor, so its keys land after the values already written through
        // separate editors above.
        edit.apply();
    }
}
