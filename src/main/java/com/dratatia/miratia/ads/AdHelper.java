/*
 * Controls the banner ad slot of the activity currently on screen. displayBanner queues a callback
 * until the MoPub SDK is initialised. The callback, loadBanner, finds the activity's ad_layout
 * container, registers the activity with ActivityWrapper and adds a banner taken from a
 * BannerCache. BannerCache reports each load or failure back through onBannerLoaded and
 * onBannerFailed. A CountDownTimer reloads the banner every AdViewInterval seconds while the
 * container is visible. Every check through areAdsEnabled disables ads while the stored
 * ad-regulated flag is true, which is also its default.
 */
package com.dratatia.miratia.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ads.migration.AdsLogging;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

public class AdHelper {
    public static final String TAG = "com.tmg.ads";
    private static AdHelper instance;

    private AdState mAdState = AdState.HIDDEN;
    private LinearLayout mBannerContainer;

    private CountDownTimer mTimer;
    /**
     * Milliseconds left until the next reload. The value survives pauses so resumeTimer can
     * continue the countdown, and it stays 0 until resetTimer first sets it.
     */
    private long mTimeRemaining;
    private BannerCache mBannerCache;
    private SharedPreferences mPrefs;

    /**
     * Listeners waiting for SDK initialisation. The list is cleared after they are notified, or
     * dropped without calling them when ads are disabled, so each listener runs at most once.
     */
    private List<SdkListener> mSdkListenerList = new ArrayList<>();

    public static AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    private AdHelper() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(MiratiaApplication.getAppContext());

        // Only logs here; areAdsEnabled may already have set DISABLED and hidden the layout as a
        // side effect.
        if (!areAdsEnabled()) {
            AdsLogging.logd("In ad regulated or undetermined area, skipping mopub initialization.", TAG, null);
        }
    }

    /**
     * Set only when the keyboard hides the banner, so onHideKeyboard shows again only a banner
     * that was hidden this way.
     */
    private boolean mIsKeywordShown = false;

    public void initMopub(final SdkListener listener) {
        mSdkListenerList.add(listener);
        if (!areAdsEnabled()) {
            mSdkListenerList.clear();
            return;
        }

        // When the SDK is already initialised, queued listeners run at once on the calling thread.
        if (MoPub.isSdkInitialized()) {
            notifyInitListeners();
            return;
        }

        // Initialize with the default unit ID; each banner view sets its own ad unit ID.
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(AdNetworks.Networks.DEFAULT_UNIT_ID.getBannerId());
        // The completion callback notifies and clears every queued listener, including any that
        // were added while initialisation was still pending.
        MoPub.initializeSdk(
                ActivityWrapper.getInstance().getApplicationContext(),
                builder.build(),
                this::notifyInitListeners);
    }

    private void notifyInitListeners() {
        for (SdkListener listener : mSdkListenerList) {
            listener.onInit();
        }
        mSdkListenerList.clear();
    }

    public interface SdkListener {
        void onInit();
    }

    public void displayBanner(Activity activity) {
        initMopub(() -> loadBanner(activity));
    }

    private void loadBanner(Activity activity) {
        // Without an ad_layout container nothing happens, and the wrapper keeps its previous
        // activity.
        mBannerContainer = activity.findViewById(R.id.ad_layout);
        if (mBannerContainer == null) {
            return;
        }
        // Registered before the enabled check, so that hideBannerLayout and the banner callbacks
        // look up the container in this activity.
        ActivityWrapper.getInstance().set(activity);

        if (!areAdsEnabled()) return;

        // Supporters never get a banner, and the ad state is left unchanged for them.
        if (!mPrefs.getBoolean("IsSupporter", false)) {

            mAdState = AdState.VISIBLE;
            if (mBannerCache == null) {
                mBannerCache = new BannerCache();
            }

            // The banner is attached only when the container is not already visible; the
            // IllegalStateException that addView throws for a child that already has a parent is
            // logged and ignored.
            if (mBannerContainer.getVisibility() != View.VISIBLE) {
                mBannerContainer.setVisibility(View.VISIBLE);
                // On first display no ad is active yet, so no timer starts here; the first timer
                // comes from resetTimer in onBannerLoaded.
                resumeTimer();
                try {
                    mBannerContainer.addView(mBannerCache.getAd());
                } catch (IllegalStateException e) {
                    AdsLogging.logd("Tried adding ad more than once.", TAG, null);
                }
            }
        }
    }

    public boolean areAdsEnabled() {
        // The check has side effects: it hides the layout, or switches the state to DISABLED.
        if (mAdState == AdState.DISABLED) {
            hideBannerLayout();
            return false;
        } else if (mPrefs.getBoolean("isUserInAdRegulatedArea", true)) {
            disableAds();
            return false;
        }
        return true;
    }

    public void hideBanner() {
        mAdState = AdState.HIDDEN;
        hideBannerLayout();
    }

    public void disableAds() {
        mAdState = AdState.DISABLED;
        hideBannerLayout();
    }

    private void hideBannerLayout() {
        // Looked up through the wrapper's held activity; the result is null if no activity is held
        // or the activity has no ad_layout.
        mBannerContainer = ActivityWrapper.getInstance().findViewById(R.id.ad_layout);
        if (mBannerContainer != null) {
            mBannerContainer.setVisibility(View.GONE);
            if (mBannerCache != null) {
                mBannerCache.detachAds(mBannerContainer);
            }
            mBannerContainer = null;
        }
        // The constructor can reach this method through areAdsEnabled before getInstance has
        // assigned instance, so the null check prevents a dereference during construction.
        if (instance != null) {
            instance.pauseTimer();
        }
    }

    private void resumeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mBannerCache != null && mBannerCache.isAdDisplayed()) {
            // Counts down from mTimeRemaining with 1 s ticks; for example, with the default
            // interval it runs from 45000 ms, and onFinish calls reloadAd about 45 s later.
            mTimer = new CountDownTimer(mTimeRemaining, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mTimeRemaining = millisUntilFinished;

                    // The timer stops itself once the container is gone or hidden; mTimeRemaining
                    // keeps the last tick, so a later resume continues from there.
                    if (mBannerContainer == null || mBannerContainer.getVisibility() == View.GONE) {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }
                }

                @Override
                public void onFinish() {
                    reloadAd();
                }
            }.start();
        }
    }

    private void pauseTimer() {
        // Cancels the timer but keeps mTimer and mTimeRemaining; resumeTimer cancels it again
        // before creating a new one.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void resetTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The interval preference is in seconds and is converted to milliseconds; the default 45
        // becomes 45000.
        mTimeRemaining = (mPrefs.getInt("AdViewInterval", 45)) * 1000;
        resumeTimer();
    }

    private void reloadAd() {
        // For supporters no reload happens and no new timer starts, so the reload cycle ends.
        if (!mPrefs.getBoolean("IsSupporter", false)) {
            if (mBannerCache != null) {
                // Asks the next cached view to load; the result arrives later through
                // onBannerLoaded or onBannerFailed.
                mBannerCache.loadAd();
            }
            resetTimer();
        }
    }

    public void onShowKeyboard() {
        mIsKeywordShown = true;
        hideBanner();
    }

    public void onHideKeyboard(Activity activity) {
        if (mIsKeywordShown) {
            mIsKeywordShown = false;
            displayBanner(activity);
        }
    }

    void onBannerLoaded(MoPubView view) {
        mBannerContainer = ActivityWrapper.getInstance().findViewById(R.id.ad_layout);
        if (mBannerContainer == null || !AdHelper.getInstance().areAdsEnabled()) {
            return;
        }
        // Each successful load restarts the full reload interval.
        resetTimer();
        mAdState = AdState.VISIBLE;

        // addView needs a view with no parent, so the banner is detached from any earlier
        // container first.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        // Removes every cached view, so only the newly loaded banner remains in the container.
        if (mBannerCache != null){
            mBannerCache.detachAds(mBannerContainer);
        }
        mBannerContainer.addView(view);
        mBannerContainer.setVisibility(View.VISIBLE);
    }

    void onBannerFailed(MoPubView view, MoPubErrorCode code) {
        mBannerContainer = ActivityWrapper.getInstance().findViewById(R.id.ad_layout);
        if (mBannerContainer != null) {
            // A failure hides the container; the timer already restarted by reloadAd keeps
            // running, so a later reload can show it again.
            mAdState = AdState.HIDDEN;
            mBannerContainer.setVisibility(View.GONE);
        }
        AdsLogging.logd("Banner load failed" + code.toString(), TAG, null);
    }

    enum AdState {
        VISIBLE, HIDDEN, DISABLED
    }
}
