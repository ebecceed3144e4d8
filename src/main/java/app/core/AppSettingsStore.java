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

import com.dratatia.miratia.R;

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

import app.core.ai5;
import app.core.cm4;
import app.core.cn1;
import app.core.db1;
import app.core.ej0;
import app.core.fx6;
import app.core.j50;
import app.core.l83;
import app.core.pj0;
import app.core.rj0;
import app.core.sj0;
import app.core.we1;
import app.core.xj0;
import app.core.yn1;
import app.core.zm1;

/**
 * Context-backed helper that stores session preferences, reads package info and lazily builds the
 * cached overrides value.
 */
public final class AppSettingsStore implements ValueProvider, ai5 {
    public Context context;

    public AppSettingsStore(Context context, byte b) {
        this.context = context;
    }

    public AppSettingsStore() {
    }

    /**
     * Kind 4 null-checks both the given context and its application context; every other kind
     * stores the application context unchecked.
     */
    public AppSettingsStore(Context context, int i) {
        switch (i) {
            case 4: {
                l83.r(context);
                Context applicationContext = context.getApplicationContext();
                l83.r(applicationContext);
                this.context = applicationContext;
                return;
            }
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    /**
     * Sets a 60 second fetch timeout and a zero minimum fetch interval, loads defaults from the
     * bundled remote_config XML, then starts a fetch whose listener receives the given store.
     */
    public static void initRemoteConfig(PreferencesStore preferencesStore) {
        yn1 remoteConfig = ((cm4) zm1.c().b(cm4.class)).a("firebase");
        we1 settingsBuilder = new we1();
        settingsBuilder.a = 60L;
        settingsBuilder.b = xj0.i;
        // This check compares constants and can never throw; the interval is always 0.
        if (0L < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + 0L + " is an invalid argument");
        }
        settingsBuilder.b = 0L;
        we1 settings = new we1();
        settings.a = settingsBuilder.a;
        settings.b = settingsBuilder.b;
        l83.h(remoteConfig.c, new pj0(remoteConfig, 3, settings));
        Context context = remoteConfig.a;
        HashMap hashMap = new HashMap();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.remote_config);
                String str = null;
                String str2 = null;
                String str3 = null;
                int eventType = xml.getEventType();
                // Event codes follow XmlPullParser: 1 end of document, 2 start tag, 3 end tag, 4
                // text.
                while (eventType != 1) {
                    if (eventType == 2) {
                        str = xml.getName();
                    } else if (eventType == 3) {
                        // An entry is kept only if both a key and a value were seen; either way
                        // both are cleared so values never leak into the next entry.
                        if (xml.getName().equals("entry")) {
                            if (str2 == null || str3 == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                hashMap.put(str2, str3);
                            }
                            str2 = null;
                            str3 = null;
                        }
                        // Clearing the tag name stops text between tags from being taken as a key
                        // or value.
                        str = null;
                    } else if (eventType == 4 && str != null) {
                        char c = 65535;
                        int hashCode = str.hashCode();
                        // Switch on hash codes first, then equals, so a colliding name cannot
                        // match by hash alone.
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && str.equals("value")) {
                                c = 1;
                            }
                        } else if (str.equals("key")) {
                            c = 0;
                        }
                        if (c == 0) {
                            str2 = xml.getText();
                        } else if (c != 1) {
                            Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        } else {
                            str3 = xml.getText();
                        }
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        try {
            rj0 builder = sj0.c();
            // An empty map still yields a valid, empty defaults object.
            builder.b = new JSONObject(hashMap);
            sj0 defaults = builder.a();
            remoteConfig.f.d(defaults).i(cn1.INSTANCE, new db1(17));
        } catch (JSONException e2) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e2);
            l83.C(null);
        }
        remoteConfig.a().k(new TaskListener(remoteConfig, 11, preferencesStore));
    }

    @Override
    public final void a(fx6 callback) {
        ej0 threadFactory = new ej0("EmojiCompatInitializer");
        // At most one worker thread, which ends after 15 idle seconds because core threads may
        // time out; the executor is passed to the task.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new j50(this, callback, threadPoolExecutor, 7));
    }

    public final ApplicationInfo getAppInfo(int i, String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(str, i);
    }

    /**
     * Double-checked lazy init guarded by the Clock class lock. Only eng or userdebug builds
     * signed with dev or test keys read overrides; all other builds cache the absent value once.
     */
    @Override
    public final Object get() {
        Context context = this.context;
        OptionalValue cached = Clock.cachedOverrides;
        if (cached != null) {
            return cached;
        }
        synchronized (Clock.class) {
            cached = Clock.cachedOverrides;
            if (cached == null) {
                String str = Build.TYPE;
                String str2 = Build.TAGS;
                FlagMarker marker = DeviceFlags.marker;
                if (str.equals("eng") || str.equals("userdebug")) {
                    if (str2.contains("dev-keys") || str2.contains("test-keys")) {
                        // Reads through device-protected storage so the value is reachable before
                        // the user unlocks.
                        if (!context.isDeviceProtectedStorage()) {
                            context = context.createDeviceProtectedStorageContext();
                        }
                        cached = fx6.F(context);
                    } else {
                        cached = AbsentValue.INSTANCE;
                    }
                } else {
                    cached = AbsentValue.INSTANCE;
                }
                Clock.cachedOverrides = cached;
            }
        }
        return cached;
    }

    public final PackageInfo getPkgInfo(int i, String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, i);
    }

    public final boolean isCallerInstantApp() {
        Context context = this.context;
        // A call from this process checks the app's own instant-app status; other callers are
        // looked up by uid from O onward, otherwise false.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return UserFormatter.isInstantApp(context);
        }
        if (VersionChecks.isAtLeastO()) {
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    /**
     * Writes session data through one batched editor applied at the end, while some flags are
     * applied at once through separate editors on the same preferences.
     */
    public final void saveUserPrefs(UserSessionData userSessionData) {
        PreferencesStore preferencesStore = new PreferencesStore(this.context);
        SharedPreferences prefs = preferencesStore.getPrefs();
        SharedPreferences.Editor edit = prefs.edit();
        // The login time is written only once, so later saves keep the first value.
        if (!prefs.contains("loginTime")) {
            edit.putLong("loginTime", new Date().getTime());
        }
        // Null roots and zero ad counts leave the earlier stored values in place rather than
        // clearing them.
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
        edit.putBoolean("IsSupporter", userSessionData.isSupporter());
        if (userSessionData.getSubscriptionExpiration() != null) {
            edit.putLong("SubscriptionExpiration", userSessionData.getSubscriptionExpiration());
        }
        if (userSessionData.isTrialSubscription() != null) {
            edit.putBoolean("IsTrialSubscription", userSessionData.isTrialSubscription());
        }
        // A non-supporter loses a saved search whose stored type flag is true.
        if (!userSessionData.isSupporter() && prefs.contains("LastSearchId") && prefs.contains("LastSearchType") && prefs.getBoolean("LastSearchType", false)) {
            edit.remove("LastSearchId");
            edit.remove("LastSearchType");
            edit.remove("LastSearchName");
        }
        edit.putBoolean("IsInterstitial", userSessionData.isInterstitial());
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
        // Remote config starts here on every save, before the feature flags below are written.
        initRemoteConfig(preferencesStore);
        FeatureConfig featureConfig = userSessionData.getFeatureConfig();
        SharedPreferences sharedPreferences = preferencesStore.sharedPreferences;
        if (featureConfig != null) {
            edit.putBoolean("areGalleriesEnabled", userSessionData.getFeatureConfig().areGalleriesEnabled());
            edit.putBoolean("isMyFeedEnabled", userSessionData.getFeatureConfig().isMyFeedEnabled());
            edit.putBoolean("isShoutEnabled", userSessionData.getFeatureConfig().isShoutEnabled());
            edit.putBoolean("areAnnouncementsEnabled", userSessionData.getFeatureConfig().areAnnouncementsEnabled());
            edit.putBoolean("isGlobalBearsTabEnabled", userSessionData.getFeatureConfig().isGlobalBearsTabEnabled());
            edit.putString("bearsDefaultTab", userSessionData.getFeatureConfig().getBearsDefaultTab());
            List warningRegions = userSessionData.getFeatureConfig().getWarningRegions();
            Address address = RegionUtils.lastAddress;
            // The warning is false when the region list is null.
            edit.putBoolean("shouldShowWarning", warningRegions != null && RegionUtils.containsRegion(warningRegions, RegionType.STATE));
            boolean ccpaWarning = RegionUtils.isCcpaRegion(userSessionData.getFeatureConfig().getRegionCode());
            // These flags are applied at once and can land before the batched edits, which are
            // applied only at the end.
            sharedPreferences.edit().putBoolean("shouldShowCcpaWarning", ccpaWarning).apply();
            boolean inAdRegulatedArea = RegionUtils.isCcpaRegion(userSessionData.getFeatureConfig().getRegionCode()) || RegionUtils.isInEu();
            sharedPreferences.edit().putBoolean("isUserInAdRegulatedArea", inAdRegulatedArea).apply();
            boolean inEu = RegionUtils.isInEu();
            sharedPreferences.edit().putBoolean("isUserInEU", inEu).apply();
            boolean licencesEnabled = userSessionData.getFeatureConfig().isLicencesSectionEnabled();
            sharedPreferences.edit().putBoolean("EnableLicencesSection", licencesEnabled).apply();
            boolean forceUpdate = userSessionData.getFeatureConfig().shouldForceUpdate();
            sharedPreferences.edit().putBoolean("shouldForceUpdate", forceUpdate).apply();
            // Same value already written above; writing it twice is harmless.
            edit.putBoolean("isMyFeedEnabled", userSessionData.getFeatureConfig().isMyFeedEnabled());
            boolean receiveShouts = userSessionData.getFeatureConfig().shouldShowReceiveShouts();
            sharedPreferences.edit().putBoolean(ProfileCounterKey.SHOULD_SHOW_RECEIVE_SHOUTS.getKey(), receiveShouts).apply();
            if (preferencesStore.isTestPostRegInterstitial()) {
                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                CollectionUtils2.putFlag(ProfileCounterKey.SHOULD_SHOW_SUBS_INTERSTITIAL, edit2, true);
            }
        }
        // A true V2 flag always wins; otherwise the session value is used, so a false V2 flag
        // never overrides it.
        if (sharedPreferences.getBoolean("isGdprAppliedV2", false)) {
            PreferenceUtils.putBoolean(sharedPreferences, "isGdprApplied", sharedPreferences.getBoolean("isGdprAppliedV2", false));
        } else {
            PreferenceUtils.putBoolean(sharedPreferences, "isGdprApplied", userSessionData.isGdprApplied());
        }
        preferencesStore.setTosVersion(userSessionData.getTosVersion());
        boolean purchaseApproval = userSessionData.shouldShowPurchaseApproval();
        sharedPreferences.edit().putBoolean(ProfileCounterKey.SHOULD_SHOW_PURCHASE_APPROVAL.getKey(), purchaseApproval).apply();
        edit.apply();
    }
}
