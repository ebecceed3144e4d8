/*
 * Loads a broadcaster's user details for a broadcast and decides which single action button the
 * screen shows. loadUserDetails must run first. Its result fills the user details, which start the
 * follow-status lookup and, through a switch map, the chat-enabled config lookup. Those two
 * values, the chat-sent flag and the say-hi config flag are zipped into one button type. doAction
 * reads that type to follow the user or emit a one-shot say-hi event, and onCleared disposes
 * pending loads.
 */
package io.wondrous.sns.broadcast.unsupported;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.meetme.util.Strings;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.CompositeLiveData;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserDetailsKt;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.rx.SingleSubscriber;

import javax.inject.Inject;

public class BroadcastUnsupportedViewModel extends ViewModel {

    // Action button types published through getActionButtonType()
    private static final int ACTION_NONE = 0;
    private static final int ACTION_FOLLOW = 1;
    private static final int ACTION_SAY_HI = 2;
    private static final int ACTION_CHAT_SENT = 3;

    private VideoRepository mVideoRepository;
    private FollowRepository mFollowRepository;
    private ConfigRepository mConfigRepository;

    private SnsAppSpecifics mAppSpecifics;

    /**
     * Set on the main thread once loadUserDetails succeeds; requireSnsUserDetails reads it and
     * every change re-runs the chat-enabled lookup.
     */
    private MutableLiveData<SnsUserDetails> mUserDetails = new MutableLiveData<>();

    private MutableLiveData<Throwable> mUserDetailsError = new MutableLiveData<>();

    /**
     * Stays empty until the follow lookup answers, so the button type stays ACTION_NONE until
     * then.
     */
    private MutableLiveData<Boolean> mIsFollowing = new MutableLiveData<>();

    /**
     * Once true, ACTION_CHAT_SENT wins over every other button type.
     */
    private MutableLiveData<Boolean> mChatSent = new MutableLiveData<>();

    /**
     * Asks the cross-network config whether mini-profile chat actions are enabled for the user's
     * social network, and a config error yields false. The lambda runs only after mUserDetails
     * emits, by which time the constructor has assigned mConfigRepository.
     */
    private LiveData<Boolean> mIsChatEnabled = Transformations.switchMap(mUserDetails,
            userDetails -> LiveDataReactiveStreams.fromPublisher(mConfigRepository.getCrossNetworkCompatibilityConfig()
                    .map(crossNetworkCompatibilityConfig -> crossNetworkCompatibilityConfig
                            .isMiniProfileChatActionsEnabled(userDetails.getSocialNetwork().name()))
                    .onErrorReturnItem(false)
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())));

    /**
     * Wrapped in LiveDataEvent so an observer can tell a fresh say-hi request from a re-delivered
     * one.
     */
    private MutableLiveData<LiveDataEvent<SnsUserDetails>> mSayHi = new MutableLiveData<>();

    private LiveData<Integer> mActionButtonType;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Kept from loadUserDetails; doAction refuses to run while it is empty, and favoriteUser
     * passes it along with the follow request.
     */
    private String mBroadcastId;

    @Inject
    public BroadcastUnsupportedViewModel(VideoRepository videoRepository,
                                         FollowRepository followRepository,
                                         ConfigRepository configRepository,
                                         SnsAppSpecifics appSpecifics) {
        mVideoRepository = videoRepository;
        mFollowRepository = followRepository;
        mConfigRepository = configRepository;
        mAppSpecifics = appSpecifics;

        // Precedence example: following=false, chat enabled=true, chat sent=null gives
        // ACTION_FOLLOW. following=true, chat enabled=true, say-hi enabled=true, chat sent=false
        // gives ACTION_SAY_HI, and with say-hi disabled it falls to ACTION_NONE.
        mActionButtonType = CompositeLiveData.zip(true,
                mIsFollowing,
                mIsChatEnabled,
                mChatSent,
                LiveDataReactiveStreams.fromPublisher(mConfigRepository.getLiveConfig()
                        .map(LiveConfig::isSayHiEnabled)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())),
                (isFollowing, isChatEnabled, hasSentMessage, isSayHiEnabled) -> {
                    // A null follow or chat-enabled value means that lookup has not answered yet,
                    // so no button is offered.
                    if ((isFollowing == null) || (isChatEnabled == null)) {
                        return ACTION_NONE;
                    } else {
                        if (Boolean.TRUE.equals(hasSentMessage)) {
                            return ACTION_CHAT_SENT;
                        }
                        if (Boolean.FALSE.equals(isFollowing)) {
                            return ACTION_FOLLOW;
                        }
                        // Say-hi needs both the per-network chat flag and the global say-hi config
                        // flag to be true.
                        boolean shouldDisplaySayHi = Boolean.TRUE.equals(isChatEnabled) && Boolean.TRUE.equals(isSayHiEnabled);
                        if (shouldDisplaySayHi) {
                            return ACTION_SAY_HI;
                        }
                    }
                    return ACTION_NONE;
                });
    }

    public void loadUserDetails(String broadcastId) {
        mBroadcastId = broadcastId;
        SnsVideo video = mVideoRepository.createBroadcastObject(broadcastId);
        // Reads the video from disk if needed, takes its user details, and fetches those if
        // needed. It then starts the follow-status lookup for that user before the details are
        // published. A failure anywhere lands in mUserDetailsError instead.
        mDisposables.add(video.fetchIfNeededFromDisk()
                .map(SnsVideo::getUserDetails)
                .flatMap(SnsUserDetailsKt::fetchIfNeeded)
                .doOnSuccess(userDetails -> fetchFollowing(userDetails.getUser().getObjectId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mUserDetails::setValue, mUserDetailsError::setValue));
    }

    public void doAction() {
        if (Strings.isEmpty(mBroadcastId)) {
            throw new NullPointerException("mBroadcastId == null, call loadUserDetails(String) first");
        }
        // The zipped value is unboxed here, so the button type must have been computed before a
        // click.
        int actionButtonType = mActionButtonType.getValue();
        switch (actionButtonType) {
            case ACTION_FOLLOW:
                favoriteUser();
                break;
            case ACTION_SAY_HI:
                mSayHi.postValue(new LiveDataEvent<>(requireSnsUserDetails()));
                break;
            // ACTION_NONE and ACTION_CHAT_SENT have no action, so a click in those states is
            // treated as a state error.
            default:
                throw new IllegalStateException("You shouldn't be able to click the button in this state: " + actionButtonType);
        }
    }

    private void favoriteUser() {
        String id = requireSnsUserDetails().getUser().getObjectId();
        // Sends the follow request on the io thread and ignores its result through a stub
        // subscriber.
        mFollowRepository.followUser(id, "unsupported_feature", mBroadcastId)
                .subscribeOn(Schedulers.io())
                .subscribe(SingleSubscriber.stub());
        // The button flips away from ACTION_FOLLOW at once, without waiting for the request to
        // complete.
        mIsFollowing.postValue(true);
    }

    LiveData<SnsUserDetails> getUserDetails() {
        return mUserDetails;
    }

    LiveData<Throwable> getUserDetailsError() {
        return mUserDetailsError;
    }

    LiveData<Integer> getActionButtonType() {
        return mActionButtonType;
    }

    LiveData<LiveDataEvent<SnsUserDetails>> onSayHi() {
        return mSayHi;
    }

    /**
     * Throws rather than returning null when loadUserDetails has not yet succeeded.
     */
    SnsUserDetails requireSnsUserDetails() {
        SnsUserDetails value = mUserDetails.getValue();
        if (value == null) {
            throw new NullPointerException("mUserDetails.getValue() == null, call loadUserDetails(String) first");
        }
        return value;
    }

    private void fetchFollowing(String userId) {
        mDisposables.add(mFollowRepository.isFollowing(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mIsFollowing::setValue, e -> mIsFollowing.setValue(false)));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels the detail and follow-status loads still running when the view model goes away.
        mDisposables.clear();
    }

    public void onChatSent() {
        // Posted so it can be called from any thread; it forces the button type to
        // ACTION_CHAT_SENT.
        mChatSent.postValue(true);
    }
}
