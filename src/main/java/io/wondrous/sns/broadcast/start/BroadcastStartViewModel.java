/*
 * Backs the screen that starts a broadcast. It keeps the stream description as the user types,
 * creates a broadcast from the trimmed text, and publishes either the new broadcast or the error
 * through LiveData. If creation fails because the user has unacknowledged warnings and the live
 * config enables user warnings, it loads those warnings and records their ids. It then removes
 * each id once its acknowledgement succeeds, and signals when none are left. It also loads a
 * guidelines url at construction and exposes the live config and the streamer-tip flags.
 * Subscriptions added to mDisposables are disposed when the view model is cleared.
 */
package io.wondrous.sns.broadcast.start;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.exception.UserUnacknowledgedWarningException;
import io.wondrous.sns.data.model.DistinctMediatorLiveData;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.util.SingleEventLiveData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class BroadcastStartViewModel extends ViewModel {

    /**
     * retry(3) resubscribes up to three times after the first failure, so an acknowledgement is
     * tried at most four times before the error reaches mAcknowledgeMessageError.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;

    private VideoRepository mVideoRepository;
    private ConfigRepository mConfigRepository;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private ProfileRepository mProfileRepository;
    private RxTransformer mRxTransformer;
    private String mGuidelineUrl;

    /**
     * Holds the text exactly as typed; it is trimmed only when createBroadcast reads it.
     */
    private DistinctMediatorLiveData<String> mStreamDescription = new DistinctMediatorLiveData<>();

    private MutableLiveData<SnsVideo> mBroadcast = new MutableLiveData<>();
    private MutableLiveData<Throwable> mBroadcastError = new MutableLiveData<>();
    private MutableLiveData<LiveConfig> mConfig = new MutableLiveData<>();

    private MutableLiveData<Boolean> mIsBattleEnabled = new MutableLiveData<>();
    private MutableLiveData<StreamerTipConfig> mStreamerTipConfig = new MutableLiveData<>();

    private MutableLiveData<List<SnsUserWarning>> mUserWarnings = new MutableLiveData<>();
    private MutableLiveData<Throwable> mUserWarningsError = new MutableLiveData<>();
    /**
     * Fired through call() whenever a successful or failed acknowledgement finds
     * mLastUserWarningIds empty.
     */
    private SingleEventLiveData<Void> mAcknowledgedAll = new SingleEventLiveData<>();
    private MutableLiveData<Throwable> mAcknowledgeMessageError = new MutableLiveData<>();
    /**
     * Ids from the latest warnings fetch that have not yet been acknowledged successfully. The set
     * is emptied before every fetch.
     */
    private Set<Integer> mLastUserWarningIds = new HashSet<>();

    @Inject
    public BroadcastStartViewModel(
            SnsAppSpecifics appSpecifics,
            VideoRepository videoRepository,
            ConfigRepository configRepository,
            ProfileRepository profileRepository,
            RxTransformer transformer) {
        mVideoRepository = videoRepository;
        mConfigRepository = configRepository;
        mProfileRepository = profileRepository;
        mRxTransformer = transformer;
        // Loaded once at construction; getGuidelineUrl returns null until this emits. A failure
        // here is ignored and leaves the url null.
        mDisposables.add(mVideoRepository.getGuidelinesUrl(appSpecifics.getAppDefinition().getAppName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(guidelinesUrl -> mGuidelineUrl = guidelinesUrl, e -> { }));
    }

    /**
     * The trimmed description is sent. Success lands in mBroadcast, and any failure goes through
     * onCreateBroadcastError rather than straight to mBroadcastError.
     */
    public void createBroadcast() {
        mDisposables.add(mVideoRepository.createBroadcast(getPreparedStreamDescription())
                .compose(mRxTransformer.composeSingleSchedulers())
                .subscribe(mBroadcast::setValue, this::onCreateBroadcastError));
    }

    public LiveData<LiveConfig> getConfig() {
        return mConfig;
    }

    /**
     * Loads the whole live config into mConfig. Errors are dropped, so getConfig keeps whatever
     * value it had before.
     */
    public void getStreamDescriptionConfig() {
        mDisposables.add(mConfigRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConfig::setValue, e -> { }));
    }

    /**
     * zip pairs the first emission of each config. Battles count as enabled only when both flags
     * are true, so battles enabled with canStartBattle false gives false. An error in either
     * source is ignored.
     */
    public void fetchStreamerTipConfig() {
        mDisposables.add(Observable.zip(mConfigRepository.getLiveConfig(), mConfigRepository.getBattlesConfig(),
                (liveConfig, battlesConfig) -> new StreamerTipConfig(liveConfig.isFavoriteBlastEnabled(), battlesConfig.getBattlesEnabled() && battlesConfig.getCanStartBattle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mStreamerTipConfig::setValue, e -> { }));
    }

    /**
     * The warning id from the request data is passed on, so a success can remove exactly that id
     * from mLastUserWarningIds.
     */
    public void acknowledgeMessage(UserWarningAcknowledgeData data) {
        mProfileRepository.acknowledgeMessage(data.getWarningId(), data.getType(), data.getSource(), data.getReferenceId())
                .retry(MAX_RETRY_ATTEMPTS)
                .compose(mRxTransformer.composeSingleSchedulers())
                .subscribe(b -> onAcknowledgedSuccess(data.getWarningId(), b),
                        e -> mAcknowledgeMessageError.setValue(e));
    }

    public LiveData<SnsVideo> getBroadcast() {
        return mBroadcast;
    }

    public LiveData<Throwable> getBroadcastError() {
        return mBroadcastError;
    }

    public LiveData<String> getStreamDescription() {
        return mStreamDescription;
    }

    public LiveData<StreamerTipConfig> getStreamerTipConfig() {
        return mStreamerTipConfig;
    }

    public void onDescriptionTextChanged(String text) {
        mStreamDescription.setValue(text);
    }

    public LiveData<List<SnsUserWarning>> getUserWarnings() {
        return mUserWarnings;
    }

    public LiveData<Throwable> getUserWarningsError() {
        return mUserWarningsError;
    }

    public LiveData<Void> getAcknowledgedAll() {
        return mAcknowledgedAll;
    }

    public LiveData<Throwable> getAcknowledgeUserWarningError() {
        return mAcknowledgeMessageError;
    }

    /**
     * Null until the constructor's request emits, and it stays null if that request fails.
     */
    public String getGuidelineUrl() {
        return mGuidelineUrl;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.clear();
    }

    /**
     * Only a UserUnacknowledgedWarningException, with user warnings enabled in the live config,
     * turns into a warnings fetch. In every other case, including a failed config load, the
     * original error is published.
     */
    private void onCreateBroadcastError(Throwable broadcastError) {
        if (broadcastError instanceof UserUnacknowledgedWarningException) {
            mDisposables.add(mConfigRepository.getLiveConfig()
                    .subscribeOn(Schedulers.io())
                    .map(LiveConfig::isUserWarningEnabled)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isUserWarningEnabled -> {
                        if (isUserWarningEnabled) {
                            fetchUserWarnings();
                        } else {
                            mBroadcastError.setValue(broadcastError);
                        }
                    }, e -> {
                        mBroadcastError.setValue(broadcastError);
                    }));
        } else {
            mBroadcastError.setValue(broadcastError);
        }
    }

    private void fetchUserWarnings() {
        // Clearing first keeps ids from an older fetch from holding back the all-acknowledged
        // signal.
        mLastUserWarningIds.clear();
        mDisposables.add(mProfileRepository.getWarnings()
                .compose(mRxTransformer.composeSingleSchedulers())
                .subscribe(this::onUserWarningReceived,
                        e -> mUserWarningsError.setValue(e)));
    }

    private String getPreparedStreamDescription() {
        // A null value becomes an empty string, and "  hi " becomes "hi".
        return (mStreamDescription.getValue() == null) ? "" : mStreamDescription.getValue().trim();
    }

    private void onUserWarningReceived(List<SnsUserWarning> userWarnings) {
        for (SnsUserWarning warning: userWarnings) {
            mLastUserWarningIds.add(warning.getWarningId());
        }
        mUserWarnings.setValue(userWarnings);
    }

    /**
     * Example: the ids are {4, 7}. Acknowledging 4 with true leaves {7} and fires nothing;
     * acknowledging 7 with true empties the set and fires mAcknowledgedAll. A false result keeps
     * its id but still checks for an empty set.
     */
    private void onAcknowledgedSuccess(int warningId, Boolean success) {
        if (success) {
            mLastUserWarningIds.remove(warningId);
        }

        if (mLastUserWarningIds.isEmpty()) {
            mAcknowledgedAll.call();
        }
    }

    /**
     * An immutable pair of flags built by fetchStreamerTipConfig. The follower-blast flag comes
     * from the live config's favorite-blast setting.
     */
    public class StreamerTipConfig {
        private boolean followerBlastEnabled;
        private boolean battlesEnabled;

        public StreamerTipConfig(boolean followerBlastEnabled, boolean battlesEnabled) {
            this.followerBlastEnabled = followerBlastEnabled;
            this.battlesEnabled = battlesEnabled;
        }

        public boolean isFollowerBlastEnabled() {
            return followerBlastEnabled;
        }

        public boolean isBattlesEnabled() {
            return battlesEnabled;
        }
    }
}
