/*
 * Acts as the navigation hub for the live feed screens: UI code calls the trigger methods, and the
 * view model answers by firing events through LiveData, which observers turn into navigation or
 * dialogs. Starting a broadcast passes a chain of gates (app permission, camera, metered-network
 * alert) before the start event fires. Two live-config flags are cached from background
 * subscriptions made in the constructor and read later by the permission check and the
 * photo-message query. Broadcast permissions fetched from the video repository decide between a
 * cooldown dialog, content guidelines and an allowed signal.
 */
package io.wondrous.sns.feed2;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.meetme.util.time.SnsClock;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.TopStreamerConfig;
import io.wondrous.sns.data.model.SnsBroadcastPermissions;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.feed.LiveFeedFiltersHelper;
import io.wondrous.sns.util.SingleEventLiveData;
import io.wondrous.sns.util.SnsCameras;
import io.wondrous.sns.util.SnsNetworks;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LiveFeedNavigationViewModel extends RxViewModel {

    private static final String TAG = LiveFeedNavigationViewModel.class.getSimpleName();

    private final SnsAppSpecifics mAppSpecifics;
    private final SnsCameras mCameraUtils;
    private final SnsNetworks mNetworkUtils;
    private final SettingsRepository mSettingsRepo;
    private final RxTransformer mRxTransformer;
    private final SnsClock mClock;
    private final VideoRepository mVideoRepository;
    private final ConfigRepository mConfigRepository;
    private final ConnectionAlertNagPreference mConnectionAlertPreference;

    /**
     * Cached from live config in the constructor. It stays false until the config emits, and also
     * when the config fails.
     */
    private boolean mStreamingCooldownCheck;
    /**
     * Captured from the most recent permissions response, so it stays null until
     * checkForStreamingPermissions has succeeded once.
     */
    private String mGuidelinesUrl;
    private boolean mStreamerCanSendPhotoMessages;

    /**
     * Events typed Void carry no payload and are fired with call(); the typed events below are
     * fired with setValue and carry the data the observer needs.
     */
    private SingleEventLiveData<Void> mStartBroadcastingEvent = new SingleEventLiveData<>();
    private SingleEventLiveData<Void> mDeviceHasNoCameraEvent = new SingleEventLiveData<>();
    private SingleEventLiveData<Void> mBroadcasterConnectionAlertEvent = new SingleEventLiveData<>();
    private SingleEventLiveData<Void> mOpenAppStoreEvent = new SingleEventLiveData<>();
    private SingleEventLiveData<Void> mLiveUnavailableEvent = new SingleEventLiveData<>();
    private SingleEventLiveData<SnsEvent> mEventClickedEvent = new SingleEventLiveData<>();
    private SingleEventLiveData<LiveFeedTab> mSwitchToTabEvent = new SingleEventLiveData<>();
    private SingleEventLiveData<SnsSearchFilters> mShowAdvancedFilters = new SingleEventLiveData<>();
    private SingleEventLiveData<Void> mOpenStreamerToolsEvent = new SingleEventLiveData<>();

    private SingleEventLiveData<SnsBroadcastPermissions> mShowContentGuidelines = new SingleEventLiveData<>();
    private SingleEventLiveData<Long> mShowCooldownDialog = new SingleEventLiveData<>();
    private SingleEventLiveData<Void> mStreamingAllowed = new SingleEventLiveData<>();
    /**
     * A plain MutableLiveData rather than a single-event holder, so it keeps the last URL it was
     * given.
     */
    private MutableLiveData<String> mTopStreamerLearnMoreUrl = new MutableLiveData<>();

    @Inject
    public LiveFeedNavigationViewModel(SnsAppSpecifics appSpecifics,
            SnsCameras cameraUtils,
            SnsNetworks networkUtils,
            SettingsRepository settingsRepo,
            RxTransformer rxTransformer,
            ConnectionAlertNagPreference connectionAlertPreference,
            VideoRepository videoRepository,
            ConfigRepository configRepository,
            SnsClock clock) {

        mAppSpecifics = appSpecifics;
        mCameraUtils = cameraUtils;
        mNetworkUtils = networkUtils;
        mSettingsRepo = settingsRepo;
        mRxTransformer = rxTransformer;
        mClock = clock;
        mVideoRepository = videoRepository;
        mConfigRepository = configRepository;
        mConnectionAlertPreference = connectionAlertPreference;

        // Errors become false, so a failing config leaves the cooldown check off rather than
        // ending the subscription with an error.
        addDisposable(mConfigRepository.getLiveConfig()
                .map(LiveConfig::getStreamingCooldownCheckEnabled)
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> mStreamingCooldownCheck = aBoolean));

        // This is a separate subscription to the same config, so each flag updates on its own; on
        // the main thread it is written before canStreamerSendPhotoMessages reads it.
        addDisposable(mConfigRepository.getLiveConfig()
                .map(LiveConfig::getStreamerCanSendPhotoMessages)
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> mStreamerCanSendPhotoMessages = aBoolean));
    }

    public LiveData<Void> onStartBroadcasting() {
        return mStartBroadcastingEvent;
    }

    /**
     * The gates run in a fixed order and the first failing one wins. Without app permission
     * nothing is emitted at all; without a camera only the no-camera event fires; on a metered
     * network with an eligible nag, only the alert fires.
     */
    public void triggerStartBroadcasting() {
        // This is the one silent exit: observers get no event, and only debug builds log it.
        if (!mAppSpecifics.canStartBroadcast()) {
            if (mAppSpecifics.isDebugging()) {
                Log.w(TAG, "NOT starting broadcast because allowStartBroadcast() returned false.");
            }
            return;
        }
        if (!mCameraUtils.hasCamera()) {
            mDeviceHasNoCameraEvent.call();
            return;
        }
        // A positive answer to this alert comes back through onConnectionAlertDismissed, which
        // re-enters this method and runs every gate again.
        if (shouldShowConnectionAlert()) {
            mBroadcasterConnectionAlertEvent.call();
            return;
        }

        mStartBroadcastingEvent.call();
    }

    /**
     * The result is delivered on the main thread as exactly one of three events, and the choice
     * also depends on the cached cooldown flag.
     */
    public void checkForStreamingPermissions() {
        addDisposable(mVideoRepository.getUserBroadcastPermissions(mAppSpecifics.getAppDefinition().getAppName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(snsBroadcastPermissions -> {
                    // The server timestamp is in seconds and the clock reading is converted from
                    // milliseconds. For example, 1000 s minus 998500 ms (998 s) gives a cooldown
                    // of 2, which shows the dialog.
                    long cooldown = snsBroadcastPermissions.getCanStreamTimestampInSeconds() - TimeUnit.MILLISECONDS.toSeconds(mClock.currentTime());
                    mGuidelinesUrl = snsBroadcastPermissions.getGuidelinesUrl();
                    // A positive cooldown takes priority over both other outcomes; zero or
                    // negative means the wait has passed.
                    if (cooldown > 0) {
                        mShowCooldownDialog.setValue(cooldown);
                    } else if (mStreamingCooldownCheck) { // We dont want to show the guidelines when  cooldown flag is off.
                        mShowContentGuidelines.setValue(snsBroadcastPermissions);
                    } else {
                        // This branch is also taken when the config has not yet emitted, because
                        // the cooldown flag defaults to false.
                        mStreamingAllowed.call();
                    }
                }, throwable -> {
                    if (mAppSpecifics.isDebugging()) {
                        Log.e(TAG, "Unable to fetch broadcast permissions", throwable);
                    }
                }
        ));
    }

    public LiveData<SnsSearchFilters> onShowAdvancedFilters() {
        return mShowAdvancedFilters;
    }

    public void triggerShowAdvancedFilters(SnsSearchFilters currentFilters) {
        mShowAdvancedFilters.setValue(currentFilters);
    }

    @Deprecated
    public void onUserChangedAdvancedFilters(Context context, SnsSearchFilters searchFilters) {
        LiveFeedFiltersHelper.saveSearchFiltersLocally(context, searchFilters);
        mSettingsRepo.updateSearchFilters(searchFilters)
                .compose(mRxTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    public LiveData<Void> onDeviceHasNoCamera() {
        return mDeviceHasNoCameraEvent;
    }

    public LiveData<Void> onBroadcasterConnectionAlert() {
        return mBroadcasterConnectionAlertEvent;
    }

    public LiveData<SnsEvent> onLiveEventClicked() {
        return mEventClickedEvent;
    }

    public void triggerEventClicked(SnsEvent snsEvent) {
        mEventClickedEvent.setValue(snsEvent);
    }

    public LiveData<LiveFeedTab> onSwitchTab() {
        return mSwitchToTabEvent;
    }

    public void triggerSwitchTab(LiveFeedTab tab) {
        mSwitchToTabEvent.setValue(tab);
    }

    public LiveData<Void> onLiveUnavailableFallback() {
        return mLiveUnavailableEvent;
    }

    public void triggerLiveUnavailableFallback() {
        mLiveUnavailableEvent.call();
    }

    /**
     * Maps each empty-state button to the matching trigger, so the empty view reuses the same
     * gated paths as the regular controls.
     */
    public void triggerLiveFeedEmptyButtonClicked(LiveFeedEmptyType type, SnsSearchFilters currentFilters) {
        if (type == LiveFeedEmptyType.FOLLOWING_TAB) {
            triggerSwitchTab(LiveFeedTab.TRENDING);
        } else if (type == LiveFeedEmptyType.START_BROADCAST) {
            triggerStartBroadcasting();
        } else if (type == LiveFeedEmptyType.CHANGE_FILTERS) {
            triggerShowAdvancedFilters(currentFilters);
        } else if (mAppSpecifics.isDebugging()) {
            Log.w(TAG, "Unexpected LiveFeedEmptyType: " + type);
        }
    }

    public LiveData<Void> onOpenAppStore() {
        return mOpenAppStoreEvent;
    }

    public void triggerOpenAppStore() {
        mOpenAppStoreEvent.call();
    }

    public LiveData<Void> onOpenStreamerToolsDialog() {
        return mOpenStreamerToolsEvent;
    }

    public void triggerOpenStreamerToolsDialog() {
        mOpenStreamerToolsEvent.call();
    }

    /**
     * Only the positive button records acceptance and retries; any other button leaves the
     * preference untouched and starts nothing. Whether the retry shows the alert again depends on
     * isEligibleToShow after onNagAccepted.
     */
    public void onConnectionAlertDismissed(int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            mConnectionAlertPreference.onNagAccepted();
            triggerStartBroadcasting();
        }
    }

    public LiveData<SnsBroadcastPermissions> onShowContentGuidelines() {
        return mShowContentGuidelines;
    }

    public LiveData<Long> onShownStreamCooldownDialog() {
        return mShowCooldownDialog;
    }

    public String getLiveStreamingGuidelinesUrl() {
        return mGuidelinesUrl;
    }

    public LiveData<Void> getStreamingAllowed() {
        return mStreamingAllowed;
    }

    public LiveData<String> getTopStreamerLearnMoreUrl() {
        return mTopStreamerLearnMoreUrl;
    }

    /**
     * Both conditions must hold; the preference is checked first, so the network is queried only
     * when the nag is eligible.
     */
    private boolean shouldShowConnectionAlert() {
        return mConnectionAlertPreference.isEligibleToShow()
                && mNetworkUtils.isConnectedToMeteredNetwork();
    }

    /**
     * The URL is resolved on demand from the live config instead of being cached, and then
     * published to mTopStreamerLearnMoreUrl.
     */
    public void openTopStreamerLearnMoreLink() {
        addDisposable(mConfigRepository.getLiveConfig()
                .map(LiveConfig::getTopStreamerConfig)
                .map(TopStreamerConfig::getLearnMoreUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTopStreamerLearnMoreUrl::postValue, throwable -> {
                    if (mAppSpecifics.isDebugging()) {
                        Log.e(TAG, "Unable to load top streamer learn more url", throwable);
                    }
                })
        );
    }

    /**
     * This returns the cached flag, which is false until the config subscription has emitted.
     */
    public boolean canStreamerSendPhotoMessages() {
        return mStreamerCanSendPhotoMessages;
    }
}
