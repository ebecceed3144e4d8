/*
 * Keeps the state of a live broadcast screen for the current user. It opens realtime repository
 * streams for one broadcast at a time, turns socket metadata messages (battles, treasure drops,
 * next date games, polls, offers, user warnings) into LiveData values, and runs one-off repository
 * calls such as guest requests, battle challenges, follows and reports. The constructor wires
 * config streams into long-lived subscriptions held in mDisposables. subscribeToBroadcast puts
 * per-broadcast streams into mSubscriptionDisposables, which unsubscribe clears and whose size
 * defines isConnected. mFeatures is shared: the mFetchedBroadcast mapping rebuilds it from
 * fetchBroadcast's result, viewBroadcast reads it to start a battle, next date game or poll, and
 * the end handlers trim it with removeFeature.
 */
package io.wondrous.sns.broadcast;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.Strings;
import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;
import com.meetme.util.time.SnsClock;
import com.meetme.utils.rxjava.CompletableSubscriber;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.wondrous.sns.NextBroadcastReason;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.battles.BattleEndTimeResolver;
import io.wondrous.sns.configurations.FavoritesTooltipConfig;
import io.wondrous.sns.configurations.HeartbeatConfig;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.FaceUnityConfig;
import io.wondrous.sns.data.config.GuestStreamingConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.LiveVideoButtons;
import io.wondrous.sns.data.config.MagicMenuConfig;
import io.wondrous.sns.data.config.SnsHeartIcon;
import io.wondrous.sns.data.config.StreamerInterfaceConfig;
import io.wondrous.sns.data.config.TopStreamerConfig;
import io.wondrous.sns.data.config.TreasureDropConfig;
import io.wondrous.sns.data.config.ViewersOverflowConfig;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.UnauthorizedException;
import io.wondrous.sns.data.exception.battles.BattleNotAvailableException;
import io.wondrous.sns.data.exception.battles.DuplicateBattleChallengeException;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.model.BattleAction;
import io.wondrous.sns.data.model.ErrorMessage;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.GestureProduct;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.MessageType;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.RealtimeMessage;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsBroadcastPermissions;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.battles.BattleChallengeCancelledMessage;
import io.wondrous.sns.data.model.battles.BattleChallengeMessage;
import io.wondrous.sns.data.model.battles.BattleCreatedMessage;
import io.wondrous.sns.data.model.battles.BattleEndMessage;
import io.wondrous.sns.data.model.battles.BattleEndReason;
import io.wondrous.sns.data.model.battles.BattleRematchMessage;
import io.wondrous.sns.data.model.battles.BattleRematchStatus;
import io.wondrous.sns.data.model.battles.BattleState;
import io.wondrous.sns.data.model.battles.BattleStatusMessage;
import io.wondrous.sns.data.model.battles.BattleVoteMessage;
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage;
import io.wondrous.sns.data.model.battles.BattlesRoundResult;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage;
import io.wondrous.sns.data.model.battles.SnsBattlesFeature;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature;
import io.wondrous.sns.data.model.nextdate.NextDateAcceptedDateMessage;
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndMessage;
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage;
import io.wondrous.sns.data.model.nextdate.NextDateEndedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateLoveMeterUpdatedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateQueueUpdatedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateStartedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateUpdatedMessage;
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData;
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature;
import io.wondrous.sns.data.model.offers.SpecialOffer;
import io.wondrous.sns.data.model.offers.SpecialOfferMessage;
import io.wondrous.sns.data.model.polls.Action;
import io.wondrous.sns.data.model.polls.Poll;
import io.wondrous.sns.data.model.polls.PollUpdateMessage;
import io.wondrous.sns.data.model.polls.SnsPollsFeature;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDropFeature;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDropJackpot;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropJackpot;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropStartMessage;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.BroadcastViewResult;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.DateUtils;
import io.wondrous.sns.util.SingleEventLiveData;
import io.wondrous.sns.util.rx.ErrorSafeConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.bolts2.RxTask;

public class BroadcastViewModel extends ViewModel {
    /**
     * Sentinel failure message that fetchBattleForBroadcast returns when the server battle has the
     * same id as the current one; checkForBattle compares against it so that case leaves mBattle
     * untouched.
     */
    private static final String ERROR_BATTLE_SAME = "Same battle";

    private static final String TAG = "BroadcasterViewModel";
    /**
     * Set by checkBouncers to TRUE when the current user's first bouncer page is empty (or the
     * lookup fails) and to FALSE otherwise; it stays DEFAULT until that call completes.
     */
    public OptionalBoolean shouldShowBouncerEducationOnNextBlock = OptionalBoolean.DEFAULT;

    /**
     * Page size passed to every feed request built in getNewStreamsFromApi.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * onPageSwipe starts loading more when the remaining page count is at most this value, e.g.
     * total 20 and position 15 gives 5, which triggers a load, while position 14 gives 6, which
     * does not.
     */
    private static final int BROADCAST_SWIPE_LOAD_THRESHOLD = 5;

    private SnsAppSpecifics mAppSpecifics;
    private final SnsTracker mTracker;
    private ProfileRepository mProfileRepository;
    private BroadcastRepository mBroadcastRepository;
    private GiftsRepository mGiftsRepository;
    private VideoRepository mVideoRepository;
    private BouncerRepository mBouncerRepository;
    private VideoGuestRepository mGuestRepository;
    private FollowRepository mFollowRepository;
    private RxTransformer mRxTransformer;
    private MetadataRepository mMetadataRepository;
    private InventoryRepository mInventoryRepository;
    private BattlesRepository mBattlesRepository;
    private ConfigRepository mConfigRepository;
    private SnsProfileRepository mSnsProfileRepository;
    private BattleEndTimeResolver mBattleEndTimeResolver;
    private SnsClock mSnsClock;
    private SnsFeatures mSnsNewFeatures;

    /**
     * Latest broadcast object from live query UPDATE events; subscribeToBroadcast also reads it to
     * detect a repeat subscription to the same broadcast id.
     */
    private MutableLiveData<SnsVideo> mVideoData = new MutableLiveData<>();
    private MutableLiveData<SnsLike> mBroadcastLikes = new MutableLiveData<>();
    private MutableLiveData<SnsFavorite> mFavoriteData = new MutableLiveData<>();
    private MutableLiveData<SnsVideoGuestBroadcast> mGuestData = new MutableLiveData<>();
    private MutableLiveData<SnsDiamond> mDiamondData = new MutableLiveData<>();
    private MutableLiveData<SnsVideoViewer> mViewerData = new MutableLiveData<>();
    private MutableLiveData<SnsFreeGift> mFreeGift = new MutableLiveData<>();
    private MutableLiveData<SnsBouncer> mCreatedBouncer = new MutableLiveData<>();
    private MutableLiveData<Boolean> mFreeGiftSent = new MutableLiveData<>();
    /**
     * Becomes true whenever mCreatedBouncer emits (source added in the constructor); handleBouncer
     * also sets it directly for UPDATE and DELETE events.
     */
    private MediatorLiveData<Boolean> mIsBouncer = new MediatorLiveData<>();
    /**
     * Outcome of viewBroadcast, published only after the feature loop in that method has applied
     * any battle, next date or poll state.
     */
    private MutableLiveData<Result<BroadcastViewResult>> mViewerResponse = new MutableLiveData<>();
    /**
     * Pairs a broadcast id with the one-shot bouncer check result, posted from a background thread
     * in subscribeToBroadcast.
     */
    private MutableLiveData<Pair<String, Boolean>> mBroadcastBouncerStatus = new MutableLiveData<>();
    private MutableLiveData<SnsVideoGuestBroadcast> mCurrentGuest = new MutableLiveData<>();
    private MutableLiveData<Result<SnsVideoGuestBroadcast>> mTerminatedGuest = new MutableLiveData<>();
    private MutableLiveData<Result<SnsVideoGuestBroadcast>> mAcceptedGuest = new MutableLiveData<>();
    private MutableLiveData<Result<SnsVideoGuestBroadcast>> mPendingGuestRequest = new MutableLiveData<>();
    private MutableLiveData<SnsTopFansList> mTopThreeFans = new MutableLiveData<>();
    private MutableLiveData<List<SnsTopFan>> mTopFans = new MutableLiveData<>();
    private MutableLiveData<List<SnsVideo>> mRefreshedBroadcasts = new MutableLiveData<>();
    private MutableLiveData<Result<SnsVideoGuestBroadcast>> mBroadcastGuest = new MutableLiveData<>();
    /**
     * Source of mFetchedBroadcast: fetchBroadcast sets the broadcast together with its metadata
     * feature list here.
     */
    private MutableLiveData<Pair<SnsVideo, List<SnsBroadcastFeature>>> mBroadcastFeaturePair = new MutableLiveData<>();
    /**
     * Mapped from mBroadcastFeaturePair in the constructor; its value is null when a feature
     * demands the incompatible-state screen.
     */
    private LiveData<SnsVideo> mFetchedBroadcast;
    private MutableLiveData<Throwable> mFetchedBroadcastError = new MutableLiveData<>();
    /**
     * Single-shot incompatibility code from invokeIncompatible: 3 for background or facemask, 1
     * when live config lists the feature as released, 2 otherwise.
     */
    private SingleEventLiveData<Integer> mIncompatible = new SingleEventLiveData<>();

    /**
     * Incoming battle challenges with the newest first; the list is changed in place and then set
     * again so observers are notified.
     */
    private MutableLiveData<List<BattleChallengeMessage>> mBattleChallenges = new MutableLiveData<>();
    /**
     * Fires at most once per view model, guarded by mShowedBattlesToolTip.
     */
    private SingleEventLiveData<Void> mChallengersToolTip = new SingleEventLiveData<>();
    /**
     * Current battle; non-null makes isInBattle true, which also forces the broadcast unmuted in
     * setMuteStatus.
     */
    private MutableLiveData<SnsBattle> mBattle = new MutableLiveData<>();
    private MutableLiveData<BattlesBroadcastMessage> mBattleBroadcastMessage = new MutableLiveData<>();
    /**
     * Receives the battle that was current when endBattle ran, which can be null.
     */
    private final MutableLiveData<SnsBattle> mBattleEnded = new MutableLiveData<>();
    /**
     * Id of a challenge this user sent; cleared when a battle is created, when the challenge is
     * cancelled or rejected, and when a fetched battle is applied.
     */
    private MutableLiveData<String> mOutgoingChallengeId = new MutableLiveData<>();
    private MutableLiveData<Throwable> mAcceptedBattleError = new MutableLiveData<>();
    private MutableLiveData<String> mBattleWinnerId = new MutableLiveData<>();
    private MutableLiveData<BattleStatusMessage> mBattleDisqualifiedMessage = new MutableLiveData<>();
    private SingleEventLiveData<Void> mBattleEndedByMaintenance = new SingleEventLiveData<>();
    private MutableLiveData<SnsBattleTopFansListMessage> mBattleTopFans = new MutableLiveData<>();
    private MutableLiveData<BattleRematchStatus> mBattleRematchStatus = new MutableLiveData<>();
    private SingleEventLiveData<Void> mNoBattleWinner = new SingleEventLiveData<>();
    /**
     * Both treasure drop flags map one shared config LiveData built in the constructor.
     */
    private final LiveData<Boolean> mTreasureDropEnabledForStreamer;
    private final LiveData<Boolean> mTreasureDropEnabledForViewer;
    /**
     * Leaderboard and VIP flags are derived from the viewers overflow menu sort list.
     */
    private final LiveData<Boolean> mLeaderboardEnabledForViewer;
    private final LiveData<Boolean> mVipSettingsEnabledForViewer;

    /**
     * Next date feature of the current broadcast; set to null when the latest fetched feature list
     * has none.
     */
    private MutableLiveData<SnsNextDateFeature> mNextDateMetadata = new MutableLiveData<>();
    private MutableLiveData<NextDateStartedMessage> mNextDateStartedMessage = new MutableLiveData<>();
    private MutableLiveData<NextDateUpdatedMessage> mNextDateUpdatedMessage = new MutableLiveData<>();
    /**
     * Void signal; NEXT_DATE_GAME_ENDED sets it to null only to notify observers.
     */
    private MutableLiveData<Void> mNextDateEndedMessage = new MutableLiveData<>();
    private MutableLiveData<NextDateQueueUpdatedMessage> mNextDateQueueUpdatedMessage = new MutableLiveData<>();
    private MutableLiveData<NextDateContestantStartMessage> mNextDateContestantStartMessage = new MutableLiveData<>();
    private MutableLiveData<NextDateContestantEndMessage> mNextDateContestantEndMessage = new MutableLiveData<>();
    private MutableLiveData<NextDateAcceptedDateMessage> mNextDateAcceptedDateMessage = new MutableLiveData<>();
    private MutableLiveData<NextDateLoveMeterUpdatedMessage> mNextDateLoveMeterUpdatedMessage = new MutableLiveData<>();

    private MutableLiveData<List<GestureProduct>> mGesturesProducts = new MutableLiveData<>();

    private SingleEventLiveData<Void> mReportedBroadcast = new SingleEventLiveData<>();

    private MutableLiveData<Boolean> mMuteBroadcastStatus = new MutableLiveData<>();

    private MutableLiveData<Boolean> mTopStreamerEnabled = new MutableLiveData<>();
    private MutableLiveData<String> mTopStreamerBadgeUrl = new MutableLiveData<>();
    private MutableLiveData<String> mTopStreamerLearnMoreUrl = new MutableLiveData<>();

    private MutableLiveData<Poll> mPoll = new MutableLiveData<>();

    /**
     * Per-broadcast realtime subscriptions; unsubscribe clears them and isConnected reports
     * whether any are held.
     */
    private CompositeDisposable mSubscriptionDisposables;
    /**
     * Subscriptions that last until onCleared: config listeners and one-off requests.
     */
    private CompositeDisposable mDisposables;
    /**
     * Reason stored by viewBroadcast and handed out once by consumeVideoChangeReason.
     */
    private String mLastVideoChangeReason = null;
    /**
     * Guards mChallengersToolTip so the challengers tooltip is shown only once.
     */
    private boolean mShowedBattlesToolTip = false;
    private boolean mCanSkipBattle = false;
    private boolean mCanRematchBattle = false;
    /**
     * Default button orders, replaced only by non-empty lists from battles config and live config.
     */
    private List<String> mBattlesStreamerButtonsOrder = LiveVideoButtons.BATTLES_STREAMER_BUTTONS_DEFAULT_SORT;
    private List<String> mPollsStreamerButtonsOrder = LiveVideoButtons.POLLS_STREAMER_BUTTONS_DEFAULT_SORT;
    /**
     * True while an instant-match request is pending; cancelChallenge then cancels match making
     * instead of a specific challenge, and a cancel message or applied battle resets it.
     */
    private boolean mIsPendingBattleInstantMatch = false;
    private boolean mIsFaceUnityEnabled = false;
    /**
     * Gesture version used until face unity config arrives, and kept when that config fails.
     */
    private int mFaceUnityGestureVersion = 1;
    /**
     * These live config values are copied from the first config emission only; until it arrives
     * they keep their defaults, so a subscribeToBroadcast call made earlier sees first-time-buyer,
     * bouncers and in-stream top fans as off.
     */
    private long mLoadingScreenDelayInMillis = 0;
    private boolean mFirstTimeBuyerEnabled;
    private boolean mReportConfirmationEnabled;
    private boolean mBroadcastSwipleMultiplePagesEnabled;
    private boolean mBouncersEnabled;
    private String mBroadcastSource;
    /**
     * Paging cursor for the swipe feed: "0" after setBroadcastValues with an empty score, replaced
     * by each page's score, and set to null after a failed page so loading stops.
     */
    private String mPageScore;
    private SnsSearchFilters mFilters;
    private HeartbeatConfig mHeartbeatConfig;
    private boolean mIsPollEnabled = false;

    /**
     * Single-event so each treasure drop is delivered once; clearTreasureDrop calls it with no
     * value.
     */
    private final SingleEventLiveData<SnsTreasureDrop> mTreasureDrop = new SingleEventLiveData<>();
    private MutableLiveData<SnsTreasureDropJackpot> mTreasureDropJackpot = new MutableLiveData<>();
    private final SingleEventLiveData<Void> mBattleChallengeRejected = new SingleEventLiveData<>();
    private MutableLiveData<Boolean> mShowNewMiniProfile = new MutableLiveData<>();
    private MutableLiveData<Boolean> mRewardedVideoTooltip = new MutableLiveData<>();
    private MutableLiveData<LiveDataEvent<SnsUserDetails>> mShowHostAppProfile = new MutableLiveData<>();
    private MutableLiveData<LiveDataEvent<SnsUserDetails>> mShowMiniProfile = new MutableLiveData<>();
    private SingleEventLiveData<Void> mUnauthorized = new SingleEventLiveData<>();
    private boolean mTopFansInStreamEnabled;
    private MutableLiveData<SnsHeartIcon> mHeartIcon = new MutableLiveData<>();
    private boolean mTabbedAccountRechargeEnabled;
    private GuestStreamingConfig mGuestStreamingConfig;
    /**
     * Battle round end time in epoch milliseconds, fed by the mBattle and mBattleBroadcastMessage
     * sources and by BATTLE_STATUS_UPDATE; each path sets it only when the time is in the future.
     */
    private MediatorLiveData<Long> mBattleEndTime = new MediatorLiveData<>();
    private MutableLiveData<SpecialOffer> mSpecialOffer = new MutableLiveData<>();

    private MutableLiveData<Boolean> mIsOnscreenMessagingEnabled = new MutableLiveData<>();
    private MutableLiveData<Long> mGuestStreamCooldown = new MutableLiveData<>();
    private String mGuidelineUrl;
    private final MutableLiveData<SnsBroadcastPermissions> mShowContentGuidelinesForGuest = new MutableLiveData<>();

    /**
     * Features of the last fetched broadcast that need later handling: battles and polls, plus
     * next date when that feature flag is active.
     */
    private List<SnsBroadcastFeature> mFeatures = new ArrayList<>();
    private final LiveData<StreamerInterfaceConfig> mStreamerConfig;
    private final LiveData<List<String>> mViewersOverflowMenuSort;
    private MutableLiveData<MagicMenuConfig> mMagicMenuConfig = new MutableLiveData<>();
    private MutableLiveData<Boolean> mMagicMenuButtonEnabled = new MutableLiveData<>();
    /**
     * Warning currently shown; null means none is shown, which lets sendNextUserWarning take the
     * next one from the queue.
     */
    private final MutableLiveData<SnsUserWarning> mLastUserWarning = new MutableLiveData<>();
    /**
     * Warnings waiting behind mLastUserWarning, taken from the front in arrival order.
     */
    private final Deque<SnsUserWarning> mUserWarningsQueue = new LinkedList<>();
    /**
     * Reasons to move to another broadcast; combined with the auto-next config flag into
     * mNextBroadcastEvent.
     */
    private final BehaviorSubject<NextBroadcastReason> mNextBroadcastReasonSubject = BehaviorSubject.create();
    private final LiveData<LiveDataEvent<NextBroadcastEvent>> mNextBroadcastEvent;
    private final LiveData<Boolean> mViewerSharingEnabled;
    private MutableLiveData<Boolean> mIsNextDateInitialised = new MutableLiveData<>();
    /**
     * Encoder config built from a null profile string until live config supplies a video profile.
     */
    private VideoEncoderConfiguration mVideoEncoderConfiguration = VideoStreamer.getVideoEnconderConfigFromString(null);
    private final MutableLiveData<LiveDataEvent<BattleVoteMessage>> mBattleVoteMessage = new MutableLiveData<>();

    /**
     * Game and contestant this viewer follows; next date messages with other ids are dropped in
     * onGeneralBroadcastMetadata.
     */
    private String mCurrentNextDateParticipantId;
    private String mCurrentNextDateGameId;

    /**
     * Non-null while a swipe page fetch runs, so onPageSwipe has at most one fetch in flight.
     */
    private Disposable mBroadcastsFetchDisposable;

    /**
     * Stores the injected repositories, then builds config-driven LiveData and starts long-lived
     * subscriptions into mDisposables; those run until onCleared. Most streams subscribe on the io
     * scheduler and observe on the main thread before touching LiveData.
     */
    @Inject
    public BroadcastViewModel(BroadcastRepository broadcastRepository,
            SnsAppSpecifics appSpecifics,
            SnsTracker tracker,
            ProfileRepository profileRepository,
            GiftsRepository giftsRepository,
            VideoRepository videoRepository,
            BouncerRepository bouncerRepository,
            VideoGuestRepository guestRepository,
            FollowRepository followRepository,
            RxTransformer rxTransformer,
            MetadataRepository metadataRepository,
            InventoryRepository inventoryRepository,
            BattlesRepository battlesRepository,
            ConfigRepository configRepository,
            SnsProfileRepository snsProfileRepository,
            BattleEndTimeResolver battleEndTimeResolver,
            SnsClock snsClock,
            SnsFeatures snsNewFeatures) {
        mSubscriptionDisposables = new CompositeDisposable();
        mDisposables = new CompositeDisposable();
        mAppSpecifics = appSpecifics;
        mTracker = tracker;
        mProfileRepository = profileRepository;
        mBroadcastRepository = broadcastRepository;
        mGiftsRepository = giftsRepository;
        mVideoRepository = videoRepository;
        mBouncerRepository = bouncerRepository;
        mGuestRepository = guestRepository;
        mFollowRepository = followRepository;
        mRxTransformer = rxTransformer;
        mMetadataRepository = metadataRepository;
        mInventoryRepository = inventoryRepository;
        mBattlesRepository = battlesRepository;
        mConfigRepository = configRepository;
        mSnsProfileRepository = snsProfileRepository;
        mBattleEndTimeResolver = battleEndTimeResolver;
        mSnsClock = snsClock;
        mSnsNewFeatures = snsNewFeatures;

        // One treasure drop config LiveData is shared by both flags; each flag needs a non-null
        // config that is enabled and allows starting for that role.
        LiveData<TreasureDropConfig> config = LiveDataReactiveStreams.fromPublisher(mConfigRepository.getTreasureDropConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.LATEST));
        mTreasureDropEnabledForStreamer = Transformations.map(config,
                c -> c != null && c.isEnabled() && c.isStartEnabledForStreamer());
        mTreasureDropEnabledForViewer = Transformations.map(config,
                c -> c != null && c.isEnabled() && c.isStartEnabledForViewer());

        mStreamerConfig = LiveDataReactiveStreams.fromPublisher(
                mConfigRepository.getStreamerInterfaceConfig()
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .toFlowable(BackpressureStrategy.LATEST)
        );

        // A failed overflow config falls back to the default sort, so the leaderboard and VIP
        // flags still resolve.
        mViewersOverflowMenuSort = LiveDataReactiveStreams.fromPublisher(
                mConfigRepository.getViewersOverflowConfig()
                                 .map(ViewersOverflowConfig::getSortOrder)
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .onErrorReturnItem(LiveVideoButtons.VIEWERS_OVERFLOW_MENU_DEFAULT_SORT)
                                 .toFlowable(BackpressureStrategy.LATEST)
        );
        // For example, a sort list of ["leaderboard", "gifts"] gives leaderboard true and VIP
        // false.
        mLeaderboardEnabledForViewer = Transformations.map(mViewersOverflowMenuSort,
                b -> b.contains("leaderboard"));
        mVipSettingsEnabledForViewer = Transformations.map(mViewersOverflowMenuSort,
                b -> b.contains("vip"));

        // Any created bouncer marks the current user as a bouncer.
        mIsBouncer.addSource(mCreatedBouncer, bouncer -> mIsBouncer.setValue(true));

        // Next date starts uninitialised, so the mapping below does not initialise the game until
        // viewBroadcast has done it once.
        mIsNextDateInitialised.setValue(false);
        // Runs only while the fetched broadcast has an observer; it rebuilds mFeatures from
        // scratch for each new pair. Returning null hides the broadcast when a feature requires
        // the incompatible screen; features after that one are skipped and mNextDateMetadata is
        // left as it was.
        mFetchedBroadcast = Transformations.map(mBroadcastFeaturePair, input -> {
            mFeatures.clear();
            boolean nextDateFound = false;

            for (SnsBroadcastFeature feature : input.second) {
                UnsupportedFeatureAction featureAction = feature.unsupportedActionByNetwork(
                        mAppSpecifics.getAppDefinition().getBusinessId());
                if (mAppSpecifics.isDebugging()) {
                    Log.i("BroadcasterViewModel",
                            "feature " + feature.getClass().getSimpleName() + " with incompatible action "
                                    + featureAction.name());
                }
                // A treasure drop is emitted at once rather than kept in mFeatures.
                if (feature instanceof SnsTreasureDropFeature) {
                    SnsTreasureDropFeature snsTreasureDropFeature = (SnsTreasureDropFeature) feature;
                    mTreasureDrop.setValue(snsTreasureDropFeature.getTreasureDrop());
                } else if (feature instanceof SnsBattlesFeature || feature instanceof SnsPollsFeature) {
                    mFeatures.add(feature);
                } else if (feature instanceof SnsNextDateFeature && mSnsNewFeatures.isActive(SnsFeature.NEXT_DATE)) {
                    SnsNextDateFeature nextDateFeature = (SnsNextDateFeature) feature;
                    mFeatures.add(feature);
                    // Re-initialise only when viewBroadcast has already initialised a game; the
                    // first initialisation happens there.
                    if (Boolean.TRUE.equals(mIsNextDateInitialised.getValue())) {
                        initNextDateFeature(nextDateFeature);
                    }
                    nextDateFound = true;
                } else if (featureAction == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    invokeIncompatible(feature.getType());
                    return null;
                }
            }
            // Clears stale next date metadata when this broadcast has no next date feature that
            // was kept.
            if (!nextDateFound) {
                mNextDateMetadata.setValue(null);
            }
            return input.first;
        });
        // Pending or created battles resolve the end time from the round start time; active or
        // cooldown battles from the round end time; any other state leaves 0, which is never later
        // than the clock, so nothing is set.
        mBattleEndTime.addSource(mBattle, battle -> {
            if (battle != null) {
                long endTime = 0;
                switch (battle.getState()) {
                    case PENDING:
                    case CREATED: {
                        endTime = mBattleEndTimeResolver.resolveWithRoundStartTime(battle.getRoundStartTime(), battle);
                        break;
                    }
                    case ACTIVE:
                    case COOLDOWN: {
                        endTime = mBattleEndTimeResolver.resolveWithRoundEndTime(battle);
                        break;
                    }
                    default:
                        break;
                }
                // Past end times are dropped so the countdown never shows a time already gone.
                if (endTime > mSnsClock.currentTime()) {
                    mBattleEndTime.setValue(endTime);
                }
            }
        });
        // Broadcast update messages carry a new round start time in seconds, resolved against the
        // current battle value.
        mBattleEndTime.addSource(mBattleBroadcastMessage, message -> {
            if (message != null) {
                long endTime = mBattleEndTimeResolver.resolveWithRoundStartTime(message.getRoundStartTimeEpochInSeconds(), mBattle.getValue());
                if (endTime > mSnsClock.currentTime()) {
                    mBattleEndTime.setValue(endTime);
                }
            }
        });
        // Battles config sets the skip and rematch flags read by canSkipBattle and
        // canRematchBattle; an empty button list keeps the default order.
        mDisposables.add(
                mConfigRepository.getBattlesConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                battlesConfig -> {
                                    mCanSkipBattle = battlesConfig.getCanSkipBattle();
                                    mCanRematchBattle = battlesConfig.getCanRematchBattle();
                                    if (!battlesConfig.getBattlesStreamerButtons().isEmpty()) {
                                        mBattlesStreamerButtonsOrder = battlesConfig.getBattlesStreamerButtons();
                                    }
                                }
                        )
        );

        // zip pairs each face unity config with a magic menu config; the result is true only when
        // both are enabled and the device model is not blacklisted, so a blacklisted model gives
        // false. The magic menu config is posted as a side effect, and any error yields false.
        mDisposables.add(
                Observable.zip(
                        mConfigRepository.getFaceUnityConfig(),
                        mConfigRepository.getMagicMenuConfig(),
                        (faceUnity, magicMenu) -> {
                            mMagicMenuConfig.postValue(magicMenu);
                            return faceUnity.getEnabled() && magicMenu.getEnabled()
                                    && !faceUnity.getBlacklistedDevices().contains(Build.MODEL);
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorReturnItem(false)
                                .subscribe(faceUnityEnabled -> {
                                    mIsFaceUnityEnabled = faceUnityEnabled;
                                    mMagicMenuButtonEnabled.setValue(faceUnityEnabled);
                                })
        );

        // A failing face unity config leaves the gesture version at 1.
        mDisposables.add(
            mConfigRepository.getFaceUnityConfig()
                    .map(FaceUnityConfig::getGesturesVersion)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(1)
                    .subscribe(gestureVersion -> {
                        mFaceUnityGestureVersion = gestureVersion;
                    })
        );

        // replay(1).refCount() shares one upstream config subscription among the consumers below
        // and replays the latest config to a consumer that subscribes later while any other is
        // still subscribed.
        Observable<LiveConfig> liveConfigObservable = mConfigRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .replay(1)
                .refCount();

        // firstElement applies only the first config; later config emissions do not refresh these
        // fields.
        mDisposables.add(liveConfigObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstElement()
                .subscribe(liveConfig -> {
                    mHeartIcon.setValue(liveConfig.getHeartIcon());
                    mIsOnscreenMessagingEnabled.setValue(liveConfig.isOnscreenMessagingEnabled());
                    mShowNewMiniProfile.setValue(liveConfig.isMiniProfileNewDesignEnabled());

                    mLoadingScreenDelayInMillis = liveConfig.getLoadingScreenDelayInMillis();
                    mFirstTimeBuyerEnabled = liveConfig.getFirstTimeBuyerEnabled();
                    mReportConfirmationEnabled = liveConfig.getReportConfirmationEnabled();
                    mBroadcastSwipleMultiplePagesEnabled = liveConfig.getBroadcastSwipeMultiplePages();
                    mBouncersEnabled = liveConfig.getBouncersEnabled();
                    mHeartbeatConfig = liveConfig.getHeartbeatConfig();
                    mTopFansInStreamEnabled = liveConfig.getTopFansConfig().isTopFansInStreamEnabled();
                    // Tabbed recharge needs both the config switch and the TABBED_ACCOUNT_RECHARGE
                    // feature flag.
                    mTabbedAccountRechargeEnabled = liveConfig.getTabbedRechargeMenuScreenEnabled()
                            && mSnsNewFeatures.isActive(SnsFeature.TABBED_ACCOUNT_RECHARGE);
                    mGuestStreamingConfig = liveConfig.getGuestStreamingConfig();
                    mVideoEncoderConfiguration = VideoStreamer.getVideoEnconderConfigFromString(liveConfig.getVideoProfile());
                    mIsPollEnabled = liveConfig.isPollsEnabled();
                    if (!liveConfig.getPollsStreamerButtons().isEmpty()) {
                        mPollsStreamerButtonsOrder = liveConfig.getPollsStreamerButtons();
                    }
                }));

        // Each inventory emission first reloads face mask and background products, then publishes
        // the gesture products from the gestures reload; an error ends the stream with an empty
        // list.
        mDisposables.add(mInventoryRepository.getUserInventory()
                                             .toFlowable(BackpressureStrategy.LATEST)
                                             .doOnNext(userInventory -> {
                                                 mGiftsRepository.forceReloadOfFaceMasksProducts(userInventory);
                                                 mGiftsRepository.forceReloadOfBackgroundsProducts(userInventory);
                                             })
                                             .flatMap(
                                                     userInventory -> mGiftsRepository.forceReloadOfGesturesProducts(userInventory))
                                             .subscribeOn(Schedulers.io())
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .onErrorReturnItem(new ArrayList<>())
                                             .subscribe(gestureProducts -> mGesturesProducts.setValue(gestureProducts)));

        // The guidelines URL is written from the io thread; errors are ignored and leave it null.
        mDisposables.add(mVideoRepository.getGuidelinesUrl(mAppSpecifics.getAppDefinition().getAppName())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        url -> mGuidelineUrl = url,
                        throwable -> {}
                )
        );
        // combineLatest pairs the latest next-broadcast reason with the latest auto-next flag, so
        // a reason sent before config arrives is held until then, and each new reason or flag
        // yields a new wrapped event.
        mNextBroadcastEvent = LiveDataReactiveStreams.fromPublisher(
                Observable.<NextBroadcastReason, Boolean, NextBroadcastEvent>combineLatest(
                        mNextBroadcastReasonSubject.observeOn(Schedulers.io()),
                        liveConfigObservable.map(LiveConfig::isAutoNextEnabled),
                        NextBroadcastEvent::new
                )
                        .map(LiveDataEvent<NextBroadcastEvent>::new)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .subscribeOn(Schedulers.io())
        );
        // Reuses the shared live config stream for the viewer sharing flag.
        mViewerSharingEnabled = LiveDataUtilsKt.toLiveData(
                liveConfigObservable
                        .map(LiveConfig::isViewerSharingEnabled)
                        .subscribeOn(Schedulers.io())
        );

    }

    /**
     * The BehaviorSubject keeps the latest reason for mNextBroadcastEvent.
     */
    public void onNextBroadcastReason(NextBroadcastReason reason) {
        mNextBroadcastReasonSubject.onNext(reason);
    }

    /**
     * When asked to check, the reload is skipped unless the magic menu button is enabled; a
     * not-yet-known value counts as disabled.
     */
    public void updateUnlockablesProducts(boolean checkIfMagicMenuIsEnabled) {
        if (checkIfMagicMenuIsEnabled) {
            if (!Boolean.TRUE.equals(mMagicMenuButtonEnabled.getValue()))  {
                return;
            }
        }
        mInventoryRepository.forceReload();
    }

    /**
     * Routes general broadcast socket messages to LiveData by type on the main thread; error
     * messages are tracked and not dispatched.
     */
    private void onGeneralBroadcastMetadata(RealtimeMessage message) throws RuntimeException {
        // Socket message could be an error
        if (message instanceof ErrorMessage) {
            ErrorMessage errorMessage = (ErrorMessage) message;
            if (mAppSpecifics.isDebugging()) {
                Log.e(TAG, "Received an error message from the socket", errorMessage.getError());
            }
            trackRealtimeEventError(message, errorMessage.getError());
            return;
        }

        // Each case casts the message to the class that matches its type.
        switch (message.getType()) {
            case BATTLE_CREATED:
                // A created battle replaces any outgoing challenge.
                mBattle.setValue(((BattleCreatedMessage) message).getBattle());
                mOutgoingChallengeId.setValue(null);
                break;
            case BATTLE_BROADCAST_UPDATE:
                mBattleBroadcastMessage.setValue((BattlesBroadcastMessage) message);
                break;
            case BATTLE_VOTE:
                // Wrapped in a new LiveDataEvent so each vote is a distinct value.
                mBattleVoteMessage.setValue(new LiveDataEvent<>((BattleVoteMessage) message));
                break;
            case BATTLE_ENDED:
                endBattle((BattleEndMessage) message);
                break;
            case BATTLE_TOP_FANS:
                mBattleTopFans.setValue((SnsBattleTopFansListMessage) message);
                break;
            // A status update may carry a winner, a disqualification, an end time in seconds and a
            // tie result; each part is applied independently.
            case BATTLE_STATUS_UPDATE:
                BattleStatusMessage battleStatusMessage = (BattleStatusMessage) message;
                if (!Strings.isEmpty(battleStatusMessage.getWinnerId())) {
                    mBattleWinnerId.setValue(battleStatusMessage.getWinnerId());
                }
                if (!Strings.isEmpty(battleStatusMessage.getDisqualifiedUserId())) {
                    mBattleDisqualifiedMessage.setValue(battleStatusMessage);
                }
                // The end time is compared in seconds and stored in milliseconds, e.g. 1700 s
                // against a clock of 1600 s is set as 1,700,000 ms.
                if (battleStatusMessage.getBattleEndTime() > TimeUnit.MILLISECONDS.toSeconds(mSnsClock.currentTime())) {
                    mBattleEndTime.setValue(TimeUnit.SECONDS.toMillis(battleStatusMessage.getBattleEndTime()));
                }
                // A tied round fires the no-winner single event.
                if (battleStatusMessage.getRoundResult() == BattlesRoundResult.TIE) {
                    mNoBattleWinner.call();
                }
                break;

            case BATTLE_REMATCH:
                mBattleRematchStatus.setValue(((BattleRematchMessage) message).getStatus());
                break;

            case TREASURE_DROP_INIT: {
                TreasureDropStartMessage msg = (TreasureDropStartMessage) message;
                // Copies the socket payload into the treasure drop model the UI observes.
                mTreasureDrop.setValue(new SnsTreasureDrop(msg.getBroadcastId(),
                        msg.getTreasureDropId(),
                        msg.getOwner(),
                        msg.getTotalRewardAmount(),
                        msg.getWinnerSlots()));
                break;
            }
            case TREASURE_DROP_JACKPOT: {
                TreasureDropJackpot msg = (TreasureDropJackpot) message;
                mTreasureDropJackpot.setValue(new SnsTreasureDropJackpot(msg.getTreasureDropId(), msg.getAmount(),
                        msg.getWinner()));
                break;
            }
            case TREASURE_DROP_ENDED:
                clearTreasureDrop();
                break;
            // A started game records its id, which later next date messages must match; without
            // the NEXT_DATE flag the message can only trigger the incompatible screen.
            case NEXT_DATE_GAME_STARTED: {
                if (mSnsNewFeatures.isActive(SnsFeature.NEXT_DATE)) {
                    NextDateStartedMessage msg = (NextDateStartedMessage) message;
                    mCurrentNextDateGameId = msg.getNextDateGameData().getGameId();
                    mNextDateStartedMessage.setValue(msg);
                } else if (message.getIncompatibleAction() ==  UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    invokeIncompatible(message.getApplication());
                }
                break;
            }
            case NEXT_DATE_GAME_UPDATED: {
                NextDateUpdatedMessage msg = (NextDateUpdatedMessage) message;
                // Updates for a different game id than the recorded one are dropped.
                if (!TextUtils.equals(mCurrentNextDateGameId, msg.getNextDateGameData().getGameId())) {
                    //we are not subscribed to this game
                    return;
                }
                mNextDateUpdatedMessage.setValue(msg);
                break;
            }
            case NEXT_DATE_GAME_ENDED: {
                NextDateEndedMessage msg = (NextDateEndedMessage) message;
                if (!TextUtils.equals(mCurrentNextDateGameId, msg.getGameId())) {
                    //we are not subscribed to this game
                    return;
                }
                // Ids are cleared before observers are told, so later messages for the ended game
                // are dropped; the next date feature is also removed from mFeatures.
                resetNextDateStoredData();
                mNextDateEndedMessage.setValue(null);
                removeFeature(SnsNextDateFeature.class);
                break;
            }
            case NEXT_DATE_QUEUE_UPDATED: {
                NextDateQueueUpdatedMessage msg = (NextDateQueueUpdatedMessage) message;
                if (!TextUtils.equals(mCurrentNextDateGameId, msg.getGameId())) {
                    //we are not subscribed to this game
                    return;
                }
                mNextDateQueueUpdatedMessage.setValue(msg);
                break;
            }
            case NEXT_DATE_START_AS_CONTESTANT: {
                NextDateContestantStartMessage msg = (NextDateContestantStartMessage) message;
                if (!TextUtils.equals(mCurrentNextDateGameId, msg.getGameId())) {
                    //we are not subscribed to this game
                    return;
                }
                // Records the contestant so love meter updates can be filtered to them.
                mCurrentNextDateParticipantId = msg.getData().getUserNetworkId();
                mNextDateContestantStartMessage.setValue(msg);
                break;
            }
            case NEXT_DATE_END_AS_CONTESTANT: {
                NextDateContestantEndMessage msg = (NextDateContestantEndMessage) message;
                // The end message is dropped only when both the game id and the participant id
                // differ from the recorded ones.
                if (!TextUtils.equals(mCurrentNextDateGameId, msg.getGameId()) &&
                        !TextUtils.equals(mCurrentNextDateParticipantId, msg.getUserNetworkId())) {
                    //we are not subscribed to this game, nor to this game contestant
                    return;
                }
                // With no contestant recorded, love meter updates are ignored until the next
                // contestant starts.
                mCurrentNextDateParticipantId = null;
                mNextDateContestantEndMessage.setValue(msg);
                break;
            }
            case NEXT_DATE_MATCH: {
                NextDateAcceptedDateMessage msg = (NextDateAcceptedDateMessage) message;
                if (!TextUtils.equals(mCurrentNextDateGameId, msg.getGameId())) {
                    //we are not subscribed to this game
                    return;
                }
                mNextDateAcceptedDateMessage.setValue(msg);
                break;
            }
            case NEXT_DATE_LOVE_METER_UPDATED: {
                NextDateLoveMeterUpdatedMessage msg = (NextDateLoveMeterUpdatedMessage) message;
                if (!TextUtils.equals(mCurrentNextDateGameId, msg.getGameId())) {
                    //we are not subscribed to this game
                    return;
                }
                // Love meter updates need both the game and the current contestant to match.
                if (mCurrentNextDateParticipantId == null || !TextUtils.equals(mCurrentNextDateParticipantId, msg.getParticipantId())) {
                    //we are not subscribed to the current contestant
                    return;
                }
                mNextDateLoveMeterUpdatedMessage.setValue(msg);
                break;
            }
            // Created and voted polls share handling: the poll value is replaced.
            case POLL_CREATED:
            case POLL_VOTED:
                PollUpdateMessage pollCreatedMessage = (PollUpdateMessage) message;
                mPoll.setValue(pollCreatedMessage.getPoll());
                break;
            case POLL_ENDED:
                PollUpdateMessage pollEndedMessage = (PollUpdateMessage) message;
                Poll data = pollEndedMessage.getPoll();
                // The received poll is marked as ended and kept as a non-null value, so isInPoll
                // stays true until endPoll clears it.
                data.setAction(Action.END);
                mPoll.setValue(data);
                break;
            // Only an incompatible-on-this-network result has an effect; other feature-enabled
            // messages are ignored.
            case VIDEO_FEATURE_ENABLED: {
                if (message.getIncompatibleActionByNetwork(mAppSpecifics.getAppDefinition().getBusinessId())
                	    == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    invokeIncompatible(message.getApplication());
                    return;
		        }
                break;
            }
            // Unhandled types can still require the incompatible screen.
            default:
                if (mAppSpecifics.isDebugging()) {
                    Log.i(TAG, "Unhandled general stream message: " + message.getType() + ", " + message);
                }
                if (message.getIncompatibleActionByNetwork(mAppSpecifics.getAppDefinition().getBusinessId())
                        == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    invokeIncompatible(message.getApplication());
                    return;
                }
                break;
        }
    }

    /**
     * Publishes the battle that was current, then clears battle and broadcast-update state and
     * drops the battle feature; the ended value is read before mBattle is cleared. A null message
     * is allowed, and a maintenance reason additionally fires mBattleEndedByMaintenance.
     */
    public void endBattle(BattleEndMessage battleEndMessage) {
        SnsBattle endedBattle = mBattle.getValue();
        if (battleEndMessage != null && BattleEndReason.MAINTENANCE == battleEndMessage.getReason()) {
            mBattleEndedByMaintenance.call();
        }
        mBattle.setValue(null);
        mBattleEnded.setValue(endedBattle);
        mBattleBroadcastMessage.setValue(null);
        removeFeature(SnsBattlesFeature.class);
    }

    /**
     * Clearing the poll makes isInPoll false; the poll feature is also dropped.
     */
    public void endPoll() {
        mPoll.setValue(null);
        removeFeature(SnsPollsFeature.class);
    }

    /**
     * Handles private channel messages: incoming battle challenges and their cancellations.
     */
    private void onPrivateBroadcastMetadata(RealtimeMessage message) throws RuntimeException {
        // Socket message could be an error
        if (message instanceof ErrorMessage) {
            ErrorMessage errorMessage = (ErrorMessage) message;
            if (mAppSpecifics.isDebugging()) {
                Log.e(TAG, "Received an error message from the socket", errorMessage.getError());
            }
            trackRealtimeEventError(message, errorMessage.getError());
            return;
        }

        switch (message.getType()) {
            case BATTLE_NEW_CHALLENGE:
                // Battles config is read for each challenge; the challenge is kept only when
                // battles are enabled and the challengers list is displayed, and a config error
                // drops it.
                mDisposables.add(
                        mConfigRepository.getBattlesConfig()
                                .map(battlesConfig -> battlesConfig.getBattlesEnabled() && battlesConfig.getDisplayChallengersList())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorReturnItem(false)
                                .subscribe(displayBattlesCTA -> {
                                    if (displayBattlesCTA) {
                                        List<BattleChallengeMessage> challenges = mBattleChallenges.getValue();
                                        if (challenges == null) {
                                            challenges = new ArrayList<>();
                                        }
                                        challenges.add(0, (BattleChallengeMessage) message);
                                        mBattleChallenges.setValue(challenges);
                                        // The tooltip fires only the first time and only when no
                                        // battle is running.
                                        if (!mShowedBattlesToolTip && !isInBattle()) {
                                            mShowedBattlesToolTip = true;
                                            mChallengersToolTip.call();
                                        }
                                    }
                                })
                );
                break;

            // A cancelled challenge is removed from the list; if it was this user's outgoing
            // challenge, a rejection is signalled and the id cleared. The pending instant-match
            // flag is reset in every case.
            case BATTLE_CANCEL_CHALLENGE:
                BattleChallengeCancelledMessage cancelledMessage = (BattleChallengeCancelledMessage) message;
                removeBattleChallenges(Arrays.asList(cancelledMessage.getChallengeId()));
                String outgoingChallengeId = mOutgoingChallengeId.getValue();
                if (cancelledMessage.getChallengeId().equals(outgoingChallengeId)) {
                    mBattleChallengeRejected.call();
                    mOutgoingChallengeId.setValue(null);
                }
                mIsPendingBattleInstantMatch = false;
                break;
            default:
                if (mAppSpecifics.isDebugging()) {
                    Log.i(TAG, "Unhandled private stream message: " + message.getType() + ", " + message);
                }
                break;
        }
    }

    /**
     * Handles the offers channel; only SPECIAL_OFFER messages are used.
     */
    private void onOffersMessage(RealtimeMessage message) throws RuntimeException {
        // Socket message could be an error
        if (message instanceof ErrorMessage) {
            ErrorMessage errorMessage = (ErrorMessage) message;
            if (mAppSpecifics.isDebugging()) {
                Log.e(TAG, "Received an error message from the socket", errorMessage.getError());
            }
            trackRealtimeEventError(message, errorMessage.getError());
            return;
        }
        if (message.getType() == MessageType.SPECIAL_OFFER) {
            SpecialOfferMessage specialOfferMessage = (SpecialOfferMessage) message;
            mSpecialOffer.setValue(specialOfferMessage.getSpecialOffer());
        }

    }

    /**
     * Reports an exception thrown while handling a live query event; the event type is the
     * object's simple class name, or "null" when there is no object.
     */
    private <T> void trackLiveQueryError(Event<T> event, RuntimeException e) {
        mTracker.trackException(e);
        mTracker.track("LiveQuery Event Error", p -> p
                .putString("event.type", event.object == null ? "null" : event.object.getClass().getSimpleName())
                .putString("error", e.getMessage()));
    }

    /**
     * Reports an exception thrown while handling a realtime message, tagged with that message's
     * type.
     */
    private void trackRealtimeEventError(RealtimeMessage eventMessage, Exception e) {
        mTracker.trackException(e);
        mTracker.track("RealtimeEventError", p -> p
                .putString("event.type", String.valueOf(eventMessage.getType()))
                .putString("error", e.getMessage()));
    }

    /**
     * Reports a failure of a realtime stream itself.
     */
    private void trackRealtimeError(Throwable e) {
        mTracker.trackException(e);
        mTracker.track("Realtime Error", p -> p
                .putString("error", e.getMessage()));
    }

    /**
     * Opens all realtime streams for one broadcast into mSubscriptionDisposables. It returns early
     * when already connected to a broadcast with the same id; existing subscriptions are not
     * cleared here, which unsubscribe does.
     */
    public void subscribeToBroadcast(SnsVideo video, SnsVideoViewer viewer, boolean isPrivateBroadcast) {
        SnsVideo current = mVideoData.getValue();
        if (current != null && current.getObjectId().equals(video.getObjectId()) && isConnected()) {
            if (mAppSpecifics.isDebugging()) {
                Log.w(TAG, "Already subscribed to broadcast, ignoring");
            }
            return;
        }

        // Battle state is reset before the new broadcast's streams arrive.
        mBattle.setValue(null);

        String broadcastId = video.getObjectId();
        SnsUserDetails broadcaster = video.getUserDetails();
        SnsUser broadcasterUser = broadcaster == null ? null : broadcaster.getUser();

        // The handler is paired with trackRealtimeEventError for handler exceptions; stream errors
        // are logged and tracked.
        mSubscriptionDisposables.add(mMetadataRepository.broadcastMetadata(broadcastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.safeConsumer(this::onGeneralBroadcastMetadata, this::trackRealtimeEventError), throwable -> {
                    if (mAppSpecifics.isDebugging()) {
                        Log.w(TAG, "Error found with broadcast metadata", throwable);
                    }
                    trackRealtimeError(throwable);
                }));
        // Private broadcasts get private metadata and moderation warnings; public ones get the
        // offers stream when first-time-buyer is enabled.
        if (isPrivateBroadcast) {
            mSubscriptionDisposables.add(mMetadataRepository.privateBroadcastMetadata(broadcastId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorSafeConsumer.safeConsumer(this::onPrivateBroadcastMetadata, this::trackRealtimeEventError), throwable -> {
                        if (mAppSpecifics.isDebugging()) {
                            Log.w(TAG, "Error found with private broadcast metadata", throwable);
                        }
                        trackRealtimeError(throwable);
                    }));

            if (broadcaster != null) {
                // Only config emissions with warnings enabled open the broadcaster's moderation
                // stream; each warning is queued and shown one at a time.
                mSubscriptionDisposables.add(mConfigRepository.getLiveConfig()
                        .filter(LiveConfig::isUserWarningEnabled)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .flatMap(isWarningEnabled -> mMetadataRepository.moderationMessages(broadcaster.getSocialNetwork().name(), broadcaster.getNetworkUserId())
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ErrorSafeConsumer.safeConsumer(warningData -> {
                                    mUserWarningsQueue.add(warningData);
                                    sendNextUserWarning();
                                },
                                (warningData, throwable) -> {}),
                                throwable -> {
                                    if (mAppSpecifics.isDebugging()) {
                                        Log.w(TAG, "Error found with moderation messages", throwable);
                                    }
                                    trackRealtimeError(throwable);
                                })
                );
            }

        } else if (mFirstTimeBuyerEnabled) {
            mSubscriptionDisposables.add(mMetadataRepository.offers()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorSafeConsumer.safeConsumer(this::onOffersMessage, this::trackRealtimeEventError), throwable -> {
                        if (mAppSpecifics.isDebugging()) {
                            Log.w(TAG, "Error found with offers realtime connection", throwable);
                        }
                        trackRealtimeError(throwable);
                    }));
        }

        // logErrorAndRetry always returns true, so errors resubscribe without limit; only UPDATE
        // events change the broadcast value.
        mSubscriptionDisposables.add(mBroadcastRepository.subscribeToBroadcast(broadcastId)
                .retry(this::logErrorAndRetry)
                .filter(event -> event.status == Event.Status.UPDATE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.safeConsumer(event -> mVideoData.setValue(event.object), this::trackLiveQueryError), this::trackRealtimeError));

        // Likes accept both UPDATE and CREATE events.
        mSubscriptionDisposables.add(mBroadcastRepository.subscribeToBroadcastLikes(broadcastId)
                .retry(this::logErrorAndRetry)
                .filter(event -> event.status == Event.Status.UPDATE || event.status == Event.Status.CREATE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.safeConsumer(event -> mBroadcastLikes.setValue(event.object), this::trackLiveQueryError), this::trackRealtimeError));

        // Favorites need the broadcaster's user object id, so they are skipped when the
        // broadcaster is unknown.
        if (broadcasterUser != null) {
            Disposable favoritesDisposable = mBroadcastRepository.subscribeToBroadcastFavorites(broadcastId, broadcasterUser.getObjectId())
                .retry(this::logErrorAndRetry)
                .filter(event -> event.status == Event.Status.UPDATE || event.status == Event.Status.CREATE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.safeConsumer(event -> mFavoriteData.setValue(event.object), this::trackLiveQueryError), this::trackRealtimeError);

            mSubscriptionDisposables.add(favoritesDisposable);
        }

        // Guest events of any known status that carry an object reach mGuestData.
        mSubscriptionDisposables.add(mBroadcastRepository.subscribeToBroadcastGuests(broadcastId)
                .retry(this::logErrorAndRetry)
                .filter(event -> event.status != Event.Status.UNKNOWN && event.object != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.safeConsumer(event -> {
                    if (mAppSpecifics.isDebugging()) {
                        Log.i(TAG, "subscribeToBroadcast: setting value on mGuestData");
                    }
                    mGuestData.setValue(event.object);
                }, this::trackLiveQueryError), this::trackRealtimeError));

        mSubscriptionDisposables.add(mBroadcastRepository.subscribeToBroadcastDiamonds(broadcastId)
                .retry(this::logErrorAndRetry)
                .filter(event -> event.status == Event.Status.UPDATE || event.status == Event.Status.CREATE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.safeConsumer(event -> mDiamondData.setValue(event.object), this::trackLiveQueryError), this::trackRealtimeError));

        // The bouncer stream starts with a one-shot isBouncer check that posts the (broadcastId,
        // isBouncer) pair; when true it injects a synthetic UPDATE event with a non-deleted
        // bouncer, so handleBouncer sets mIsBouncer true before live events arrive. A failed check
        // counts as false.
        if (mBouncersEnabled) {
            if (broadcasterUser != null) {
                mSubscriptionDisposables.add(mProfileRepository.getCurrentUser().toFlowable()
                        .flatMap(currentUser -> mBroadcastRepository.subscribeToBroadcastBouncer(broadcastId,
                                broadcasterUser, currentUser)
                                .startWith(mBouncerRepository.isBouncer(currentUser.getObjectId(),
                                        broadcasterUser.getObjectId())
                                        .subscribeOn(Schedulers.io())
                                        .onErrorReturnItem(false)
                                        .toFlowable()
                                        .doOnNext(
                                                isBouncer -> mBroadcastBouncerStatus.postValue(
                                                        new Pair<>(broadcastId, isBouncer)))
                                        .filter(isBouncer -> isBouncer)
                                        .map(bouncer -> new Event<>(new SnsBouncer() {
                                            @Override
                                            public boolean isDeleted() {
                                                return false;
                                            }
                                        }, Event.Status.UPDATE))))
                        .retry(this::logErrorAndRetry)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ErrorSafeConsumer.safeConsumer(this::handleBouncer, this::trackLiveQueryError),
                                this::trackRealtimeError));
            }
        }

        // Errors become an UNKNOWN event, which the filter drops, so a failing top fans stream
        // ends without an error.
        if (mTopFansInStreamEnabled) {
            mSubscriptionDisposables.add(mBroadcastRepository.subscribeToBroadcastTopFans(broadcastId)
                    .onErrorReturn(error -> new Event<>(null, Event.Status.UNKNOWN))
                    .filter(event -> event.status == Event.Status.UPDATE || event.status == Event.Status.CREATE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorSafeConsumer.safeConsumer(event -> mTopThreeFans.setValue(event.object), this::trackLiveQueryError),
                            this::trackRealtimeError));
        }

        // Public broadcasts record a view; errors are swallowed.
        if (!isPrivateBroadcast) {
            mSubscriptionDisposables.add(
                    mMetadataRepository.viewBroadcast()
                            .subscribeOn(Schedulers.io())
                            .onErrorComplete()
                            .subscribe()
            );
        }

        // Viewer streams join the same subscription set, so unsubscribe clears them too.
        subscribeToViewer(viewer, broadcastId, isPrivateBroadcast);

    }

    /**
     * Does nothing without a viewer. The free gift stream opens only for public broadcasts when
     * the economy enables free gifts, and only CREATE events publish a gift.
     */
    public void subscribeToViewer(SnsVideoViewer viewer, String broadcastId, boolean isPrivateBroadcast){

        if (viewer != null) {

            mSubscriptionDisposables.add(mBroadcastRepository.subscribeToBroadcastViewer(broadcastId, viewer.getObjectId())
                    .retry(this::logErrorAndRetry)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorSafeConsumer.safeConsumer(event -> {
                        if (event.object != null && event.status != Event.Status.UNKNOWN) {
                            mViewerData.setValue(event.object);
                        }
                    }, this::trackLiveQueryError), this::trackRealtimeError));

            SnsEconomyManager economyManager = mAppSpecifics.getEconomyManager();
            if (!isPrivateBroadcast && economyManager.freeGiftsEnabled()) {
                mSubscriptionDisposables.add(
                        mBroadcastRepository.subscribeToBroadcastFreeGift(broadcastId, viewer.getObjectId())
                                .retry(this::logErrorAndRetry)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        ErrorSafeConsumer.safeConsumer(
                                                event -> {
                                                    if (Event.Status.CREATE == event.status) {
                                                        mFreeGift.setValue(event.object);
                                                    }
                                                },
                                                this::trackLiveQueryError
                                        ),
                                        this::trackRealtimeError
                                )
                );
            }
        }
    }

    /**
     * clear disposes the subscriptions but keeps the container usable for the next
     * subscribeToBroadcast; next date ids are reset as well.
     */
    public void unsubscribe() {
        if (mAppSpecifics.isDebugging()) {
            Log.v(TAG, "unsubscribe");
        }

        // After this, isConnected returns false.
        mSubscriptionDisposables.clear();
        resetNextDateStoredData();
    }

    public LiveData<SnsVideo> getBroadcastData() {
        return mVideoData;
    }

    public LiveData<SnsLike> getBroadcastLikes() {
        return mBroadcastLikes;
    }

    public LiveData<SnsFavorite> getBroadcastFavorites() {
        return mFavoriteData;
    }

    public LiveData<SnsVideoGuestBroadcast> getBroadcastGuest() {
        return mGuestData;
    }

    public LiveData<SnsDiamond> getBroadcastDiamonds() {
        return mDiamondData;
    }

    public LiveData<SnsVideoViewer> getBroadcastViewer() {
        return mViewerData;
    }

    public LiveData<SnsFreeGift> getBroadcastFreeGift() {
        return mFreeGift;
    }

    public LiveData<Boolean> getBouncerStatus() {
        return mIsBouncer;
    }

    public LiveData<SnsBouncer> getNewBouncerCreated() {
        return mCreatedBouncer;
    }

    public LiveData<Boolean> getFreeGiftSent() {
        return mFreeGiftSent;
    }

    public LiveData<Result<BroadcastViewResult>> getViewerResponse() {
        return mViewerResponse;
    }

    public LiveData<Pair<String, Boolean>> getBouncerStatusForBroadcast() {
        return mBroadcastBouncerStatus;
    }

    public LiveData<SnsVideoGuestBroadcast> getCurrentGuest() {
        return mCurrentGuest;
    }

    public LiveData<Result<SnsVideoGuestBroadcast>> getTerminatedGuest() {
        return mTerminatedGuest;
    }

    public LiveData<Result<SnsVideoGuestBroadcast>> getAcceptedGuest() {
        return mAcceptedGuest;
    }

    public LiveData<Result<SnsVideoGuestBroadcast>> getPendingGuestRequest() {
        return mPendingGuestRequest;
    }

    public LiveData<SnsTopFansList> getBroadcastTopFans() {
        return mTopThreeFans;
    }

    public LiveData<List<SnsTopFan>> getTopFans() {
        return mTopFans;
    }

    public LiveData<List<SnsVideo>> getRefreshedBroadcastsRequest() {
        return mRefreshedBroadcasts;
    }

    public LiveData<Result<SnsVideoGuestBroadcast>> getCurrentBroadcastGuest() {
        return mBroadcastGuest;
    }

    public LiveData<SnsVideo> getFetchedBroadcast() {
        return mFetchedBroadcast;
    }

    public LiveData<Throwable> getFetchedBroadcastError() {
        return mFetchedBroadcastError;
    }

    public LiveData<Integer> getIsIncompatible() {
        return mIncompatible;
    }

    public LiveData<List<BattleChallengeMessage>> getBattleChallenges() {
        return mBattleChallenges;
    }

    public LiveData<Void> getShowBattlesChallengerToolTip() {
        return mChallengersToolTip;
    }

    public LiveData<SnsBattle> getBattle() {
        return mBattle;
    }

    public LiveData<SnsBattle> getBattleEnded() {
        return mBattleEnded;
    }

    public LiveData<String> getOutgoingChallengeId() {
        return mOutgoingChallengeId;
    }

    public LiveData<BattlesBroadcastMessage> getBattlesBroadcastUpdatedMessage() {
        return mBattleBroadcastMessage;
    }

    public LiveData<SnsTreasureDrop> getTreasureDrop() {
        return mTreasureDrop;
    }

    public LiveData<SnsTreasureDropJackpot> getTreasureDropJackpot() {
        return mTreasureDropJackpot;
    }

    public LiveData<Boolean> isTreasureDropEnabledForStreamer() {
        return mTreasureDropEnabledForStreamer;
    }

    public LiveData<Boolean> isTreasureDropEnabledForViewer() {
        return mTreasureDropEnabledForViewer;
    }

    public LiveData<Boolean> isLeaderboardEnabledForViewer() {
        return mLeaderboardEnabledForViewer;
    }

    public LiveData<Boolean> isVipSettingsEnabledForViewer() {
        return mVipSettingsEnabledForViewer;
    }

    public LiveData<LiveDataEvent<BattleVoteMessage>> getBattleVoteMessage() {
        return mBattleVoteMessage;
    }

    public LiveData<Throwable> getAcceptBattleError() {
        return mAcceptedBattleError;
    }

    public LiveData<Boolean> getRewardedVideoTooltip() {
        return mRewardedVideoTooltip;
    }

    public LiveData<String> getBattleWinner() {
        return mBattleWinnerId;
    }

    public LiveData<BattleStatusMessage> getBattlerDisqualified() {
        return mBattleDisqualifiedMessage;
    }

    public LiveData<Void> getChallengeRejected() {
        return mBattleChallengeRejected;
    }

    public LiveData<SnsBattleTopFansListMessage> getBattlesTopFans() {
        return mBattleTopFans;
    }

    public LiveData<Void> getUnauthorized() {
        return mUnauthorized;
    }

    public LiveData<BattleRematchStatus> getBattleRematchStatus() {
        return mBattleRematchStatus;
    }

    public LiveData<Void> getNoBattleWinner() {
        return mNoBattleWinner;
    }

    public LiveData<SnsNextDateFeature> getNextDateMetadata() {
        return mNextDateMetadata;
    }

    public LiveData<NextDateStartedMessage> getNextDateStartedMessage() {
        return mNextDateStartedMessage;
    }

    public LiveData<NextDateUpdatedMessage> getNextDateUpdatedMessage() {
        return mNextDateUpdatedMessage;
    }

    public LiveData<Void> getNextDateEndedMessage() {
        return mNextDateEndedMessage;
    }

    public LiveData<NextDateQueueUpdatedMessage> getNextDateQueueUpdatedMessage() {
        return mNextDateQueueUpdatedMessage;
    }

    public LiveData<NextDateContestantStartMessage> getNextDateContestantStartMessage() {
        return mNextDateContestantStartMessage;
    }

    public LiveData<NextDateContestantEndMessage> getNextDateContestantEndMessage() {
        return mNextDateContestantEndMessage;
    }

    public LiveData<NextDateAcceptedDateMessage> getNextDateAcceptedDateMessage() {
        return mNextDateAcceptedDateMessage;
    }

    public LiveData<NextDateLoveMeterUpdatedMessage> getNextDateLoveMeterUpdatedMessage() {
        return mNextDateLoveMeterUpdatedMessage;
    }

    public LiveData<Poll> getPoll() {
        return mPoll;
    }

    public LiveData<List<GestureProduct>> getGesturesProducts() {
        return mGesturesProducts;
    }

    public LiveData<Void> getReportedBroadcast() {
        return mReportedBroadcast;
    }

    /**
     * Publishes true when the gift completes and false on any error.
     */
    public void sendFreeGift(String orderId) {
        mDisposables.add(mGiftsRepository.sendFreeGift(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        mFreeGiftSent.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mFreeGiftSent.setValue(false);
                    }
                }));
    }

    /**
     * True while any per-broadcast subscription is held, whatever state those streams are in.
     */
    public boolean isConnected() {
        return mSubscriptionDisposables.size() > 0;
    }

    /**
     * Returns the stored reason and clears it, so a second call returns null.
     */
    public String consumeVideoChangeReason() {
        String reason = mLastVideoChangeReason;
        mLastVideoChangeReason = null;
        return reason;
    }

    /**
     * Stores the change reason, then fetches the viewer record for the broadcast and wraps success
     * or failure in a Result.
     */
    public void viewBroadcast(String broadcastId, String broadcastSource, String lastVideoChangeReason) {
        if (mAppSpecifics.isDebugging()) {
            Log.v(TAG, "Viewing broadcast " + broadcastId + " with source: " + broadcastSource);
        }

        mLastVideoChangeReason = lastVideoChangeReason;

        mDisposables.add(mVideoRepository.viewBroadcast(broadcastId, broadcastSource)
                .map(viewer -> Result.success(new BroadcastViewResult(viewer, broadcastId)))
                .onErrorResumeNext(throwable -> Single.just(Result.fail(throwable)))
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // On any result, walks mFeatures in order and applies the first battle, poll
                    // or active next date feature, then stops; a next date feature with the flag
                    // off does not stop the loop. mFeatures must already have been filled by the
                    // fetched broadcast mapping.
                    for (SnsBroadcastFeature feature : mFeatures) {
                        if (feature instanceof SnsBattlesFeature) {
                            mBattle.setValue(((SnsBattlesFeature) feature).getBattle());
                            break;
                        }
                        if (feature instanceof SnsNextDateFeature) {
                            if (mSnsNewFeatures.isActive(SnsFeature.NEXT_DATE)) {
                                SnsNextDateFeature nextDateFeature = ((SnsNextDateFeature) feature);
                                initNextDateFeature(nextDateFeature);
                                // Marks next date initialised so later fetches re-initialise it
                                // from the mapping.
                                mIsNextDateInitialised.setValue(true);
                                if (mAppSpecifics.isDebugging()) {
                                    Log.v(TAG, "viewBroadcast: mIsNextDateInitialised true");
                                }
                                break;
                            }
                        } else if (feature instanceof SnsPollsFeature) {
                            mPoll.setValue(((SnsPollsFeature) feature).getPoll());
                            break;
                        }
                    }
                    mViewerResponse.setValue(result);
                }));
    }

    /**
     * Requests one bouncer of the current user; an empty list or an error gives TRUE.
     */
    public void checkBouncers() {
        mDisposables.add(mProfileRepository.getCurrentUser()
                .flatMap(currentUser -> mBouncerRepository.getBouncers(currentUser.getObjectId(), null, 1))
                .map(listScoredCollection -> listScoredCollection.items)
                .onErrorReturnItem(Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bouncerList -> shouldShowBouncerEducationOnNextBlock = bouncerList.isEmpty() ? OptionalBoolean.TRUE : OptionalBoolean.FALSE));
    }

    /**
     * Failures are only logged, leaving the current guest unchanged.
     */
    public void fetchCurrentGuest(String broadcastId) {
        mDisposables.add(mGuestRepository.getGuestBroadcaster(broadcastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mCurrentGuest::setValue,
                        throwable -> {
                            if (mAppSpecifics.isDebugging()) {
                                Log.w(TAG, "Unable to fetch current guest", throwable);
                            }
                        }
                )
        );
    }

    /**
     * With a guest, the outcome is published to mTerminatedGuest and success carries the passed
     * guest; without one, the request runs with a stub subscriber and is not kept in mDisposables.
     */
    public void terminateGuest(String broadcastId, SnsVideoGuestBroadcast guest) {
        Single<Result<SnsVideoGuestBroadcast>> observable = mGuestRepository.terminateGuestBroadcast(broadcastId)
                .map(b -> Result.success(guest))
                .onErrorReturn(Result::fail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        if (guest != null) {
            mDisposables.add(observable.subscribe(mTerminatedGuest::setValue));
        } else {
            observable.subscribe(SingleSubscriber.stub());
        }
    }

    /**
     * Success and failure are both published as a Result.
     */
    public void acceptGuest(String broadcastId) {
        mDisposables.add(mGuestRepository.acceptGuestBroadcastRequest(broadcastId)
                .map(Result::<SnsVideoGuestBroadcast>success)
                .onErrorReturn(Result::fail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAcceptedGuest::setValue));
    }

    /**
     * A user id of 0 is rejected before any request and arrives as a failed Result.
     */
    public void askToJoinAsGuest(String broadcastId, int currentUserId) {
        Disposable request = Completable.fromRunnable(() -> {
            if (currentUserId == 0) {
                throw new IllegalArgumentException("Cannot request guest broadcast with userId 0");
            }
        })
                .andThen(mGuestRepository.requestToGuestBroadcast(broadcastId, Strings.fromUnsignedInt(currentUserId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Result::success)
                .onErrorReturn(Result::fail)
                .subscribe(mPendingGuestRequest::setValue);
        mDisposables.add(request);
    }

    /**
     * isFollowing is the current state, so each branch does the opposite. Ids that pass
     * isTmgUserId go to the profile repository with the toggled flag and errors swallowed; other
     * ids use follow or unfollow with stub subscribers.
     */
    public void changeFollowingStatus(String objectId, String sessionId, boolean isFollowing, String source) {
        if (UserIds.isTmgUserId(objectId)) {
            mDisposables.add(mSnsProfileRepository.follow(objectId, !isFollowing, source, sessionId)
                                              .subscribeOn(Schedulers.io())
                                              .onErrorComplete()
                                              .subscribe());
        } else if (isFollowing) {
            mFollowRepository.unfollowUser(objectId).compose(mRxTransformer.composeSingleSchedulers())
                             .subscribe(SingleSubscriber.stub());
        } else {
            mFollowRepository.followUser(objectId, source, sessionId).compose(mRxTransformer.composeSingleSchedulers())
                             .subscribe(SingleSubscriber.stub());
        }
    }

    /**
     * Chooses the feed endpoint from mBroadcastSource, defaulting to "trending" when it is empty,
     * and passes the current cursor and filters; e.g. "nearby_bd" uses the nearby endpoint, and
     * unknown sources fall back to trending.
     */
    private Flowable<ScoredCollection<VideoItem>> getNewStreamsFromApi() {
        String source = "";
        if (!Strings.isEmpty(mBroadcastSource)) {
            source = mBroadcastSource;
        } else {
            source = "trending";
        }
        Flowable<ScoredCollection<VideoItem>> broadcasts = null;
        switch (source) {
            case "followingND":
            case "following":
            case "following_bd":
                 broadcasts = mVideoRepository.getFollowingBroadcasts(mPageScore, DEFAULT_PAGE_SIZE);
                 break;

            case "nd_near_me":
            case "bd_near_me":
            case "nd_hot":
            case "bd_hot":
                // Near-me and hot sources share the next date broadcasts endpoint.
                broadcasts = mVideoRepository.getNextDateBroadcasts(mPageScore, DEFAULT_PAGE_SIZE,null, mFilters);
                break;
            case "nearby":
            case "nearbyND":
            case "nearby_bd":
                broadcasts = mVideoRepository.getNearbyBroadcasts(mPageScore, DEFAULT_PAGE_SIZE, null, mFilters);
                break;
            case "new":
            case "newND":
            case "new_bd":
                broadcasts = mVideoRepository.getFreshBroadcasts(mPageScore, DEFAULT_PAGE_SIZE, mFilters);
                break;
            case "chatMarquee":
            case "chatMarqueeND":
            case "chat_marquee_bd":
                // The marquee endpoints take the page size before the cursor.
                broadcasts = mVideoRepository.getMarqueeBroadcasts(DEFAULT_PAGE_SIZE, mPageScore, mFilters);
                break;
            case "nearbyMarquee":
            case "nearbyMarqueeND":
            case "nearby_marquee_bd":
                broadcasts = mVideoRepository.getNearbyMarqueeBroadcasts(DEFAULT_PAGE_SIZE, mPageScore, mFilters);
                break;
            case "trending":
            case "trendingND":
            case "trending_bd":
            case "push":
                broadcasts = mVideoRepository.getTrendingBroadcasts(mPageScore, DEFAULT_PAGE_SIZE,null, mFilters);
                break;
            default:
                broadcasts = mVideoRepository.getTrendingBroadcasts(mPageScore, DEFAULT_PAGE_SIZE,null, mFilters);
                break;
        }
        return broadcasts;

    }

    /**
     * A missing guest or an error arrives as a failed Result.
     */
    public void checkForGuest(String broadcastId) {
        mDisposables.add(fetchGuestForBroadcast(broadcastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mBroadcastGuest::setValue)
        );
    }

    /**
     * Broadcast and metadata load in parallel and both must succeed; the pair drives
     * mFetchedBroadcast. An unauthorized error fires mUnauthorized, and any other error goes to
     * mFetchedBroadcastError.
     */
    public void fetchBroadcast(String broadcastId) {
        mDisposables.add(
            Single.zip(
                mVideoRepository.getBroadcast(broadcastId)
                                .subscribeOn(Schedulers.io()),
                mMetadataRepository.getBroadcastMetadata(broadcastId)
                                   .subscribeOn(Schedulers.io()),
                (snsVideo, broadcastMetadataResponse) -> new Pair<>(snsVideo,
                        broadcastMetadataResponse.getFeatures())
            )
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                          mBroadcastFeaturePair::setValue,
                          throwable -> {
                              if (throwable instanceof UnauthorizedException) {
                                  mUnauthorized.call();
                              } else {
                                  mFetchedBroadcastError.setValue(throwable);
                              }
                          }
                  )
        );
    }

    /**
     * CREATE publishes the new bouncer (which makes mIsBouncer true through the mediator), UPDATE
     * sets the flag from the deleted state, DELETE clears it, and other statuses are ignored.
     */
    private void handleBouncer(Event<SnsBouncer> event) {
        if (event.status == Event.Status.CREATE) {
            mCreatedBouncer.setValue(event.object);
        } else if (event.status == Event.Status.UPDATE && event.object != null) {
            mIsBouncer.setValue(!event.object.isDeleted());
        } else if (event.status == Event.Status.DELETE) {
            mIsBouncer.setValue(false);
        }
    }

    /**
     * Always returns true, so every error resubscribes the stream.
     */
    private boolean logErrorAndRetry(Throwable throwable) {
        if (mAppSpecifics.isDebugging()) {
            Log.e(TAG, "Broadcast error", throwable);
        }
        return true;
    }

    /**
     * Per-broadcast streams are released first, then long-lived ones, then any swipe fetch in
     * flight.
     */
    @Override
    protected void onCleared() {
        if (mAppSpecifics.isDebugging()) {
            Log.v(TAG, "onCleared");
        }
        super.onCleared();
        unsubscribe();
        mDisposables.clear();

        if (mBroadcastsFetchDisposable != null) {
            mBroadcastsFetchDisposable.dispose();
        }
        mBroadcastsFetchDisposable = null;
    }

    /**
     * Errors give an empty fan list.
     */
    public void fetchTopFans(String broadcastId, String channelUrl, int count) {
        mDisposables.add(
                mVideoRepository.getTopFans(broadcastId, channelUrl, count)
                                     .onErrorReturnItem(new ArrayList<>())
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(mTopFans::setValue)
        );
    }

    /**
     * Listed ids are removed locally first. declineAll clears the list and cancels all challenges
     * on the server with errors ignored; otherwise the given challenge is accepted. Success
     * removes it and calls cancelChallenge. A duplicate error removes it silently; other errors
     * are published, and invalid or temporarily-unavailable errors also remove it.
     */
    public void handleBattleChallengeRequests(String broadcastId, List<String> challengeIdsToRemove, String challengeIdToAccept,
                                              boolean declineAll) {
        if (challengeIdsToRemove != null && !challengeIdsToRemove.isEmpty()) {
            removeBattleChallenges(challengeIdsToRemove);
        }
        if (declineAll) {
            mBattleChallenges.setValue(new ArrayList<>());
            mDisposables.add(mBattlesRepository.cancelAllBattleChallenges()
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .subscribe());
        } else if (!Strings.isEmpty(challengeIdToAccept)) {
            mDisposables.add(mBattlesRepository.takeChallengeAction(challengeIdToAccept, BattleAction.ACCEPT, broadcastId, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        removeBattleChallenges(Arrays.asList(challengeIdToAccept));
                        cancelChallenge();
                    },
                    e -> {
                        if (mAppSpecifics.isDebugging()) {
                            Log.e(TAG, "Error accepting challenge", e);
                        }
                        // we should remove the challenge for duplicate or invalid
                        if (e instanceof DuplicateBattleChallengeException) {
                            removeBattleChallenges(Collections.singletonList(challengeIdToAccept));
                        } else {
                            mAcceptedBattleError.setValue(e);
                            if (e instanceof InvalidBattleChallengeException || e instanceof TemporarilyUnavailableException) {
                                removeBattleChallenges(Collections.singletonList(challengeIdToAccept));
                            }
                        }
                    }));
        }
    }

    /**
     * A pending instant match takes precedence over an outgoing challenge. Local state is cleared
     * at once without waiting for the server, and server errors are ignored.
     */
    public void cancelChallenge() {
        String outgoingChallengeId = mOutgoingChallengeId.getValue();

        if (mIsPendingBattleInstantMatch) {
            mDisposables.add(mBattlesRepository.cancelMatchMakingRequest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete()
                    .subscribe());

            mOutgoingChallengeId.setValue(null);
            mIsPendingBattleInstantMatch = false;
        } else if (!Strings.isEmpty(outgoingChallengeId)) {
            mDisposables.add(mBattlesRepository.cancelBattleChallenge(outgoingChallengeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete()
                    .subscribe());
            setOutgoingChallengeId(null);
        } else {
            if (mAppSpecifics.isDebugging()) {
                Log.e(TAG, "cancelChallenge called, but outgoingChallengeId is empty");
            }
        }
    }

    /**
     * Filters the current list in place and sets it again so observers are notified; a null list
     * is left alone.
     */
    private void removeBattleChallenges(List<String> challengeIds) {
        List<BattleChallengeMessage> challenges = mBattleChallenges.getValue();
        if (challenges != null) {
            Iterator<BattleChallengeMessage> iterator = challenges.iterator();
            while (iterator.hasNext()) {
                if (challengeIds.contains(iterator.next().getChallengeId())) {
                    iterator.remove();
                }
            }
            mBattleChallenges.setValue(challenges);
        }
    }

    public void setOutgoingChallengeId(String challengeId) {
        mOutgoingChallengeId.setValue(challengeId);
    }

    public boolean isInBattle() {
        return mBattle.getValue() != null;
    }

    public boolean isInPoll() {
        return mPoll.getValue() != null;
    }

    public boolean isPollEnabled() {
        return mIsPollEnabled;
    }

    /**
     * Fire-and-forget; the request is not kept in mDisposables.
     */
    public void setChallengerStreamId(String challengId, int uid) {
        mBattlesRepository.setBattleChallengerStreamClientId(challengId, Strings.fromUnsignedInt(uid))
                          .subscribeOn(Schedulers.io())
                          .subscribe(new CompletableSubscriber());
    }

    public boolean isPendingBattleInstantMatch() {
        return mIsPendingBattleInstantMatch;
    }

    public void setPendingBattleInstantMatch(boolean pendingBattleInstantMatch) {
        mIsPendingBattleInstantMatch = pendingBattleInstantMatch;
    }

    public SingleEventLiveData<Void> getBattleEndedByMaintenance() {
        return mBattleEndedByMaintenance;
    }

    /**
     * Calls the single-event treasure drop with no value.
     */
    public void clearTreasureDrop() {
        mTreasureDrop.call();
    }

    /**
     * The tooltip shows when enabled, the user registered at least daysAfterReg days ago, and the
     * gift costs at least the minimum; e.g. daysAfterReg 3, 5 days since registration, minimum 100
     * and price 150 give true. The day difference is made absolute, and errors give false.
     */
    public void shouldShowInitializedVideoTooltip(int giftPrice) {
        mDisposables.add(Observable.zip(
                mAppSpecifics.getUserRegistrationDay().subscribeOn(Schedulers.io()),
                mConfigRepository.getIncentivizedVideoConfig().subscribeOn(Schedulers.io()),
                (registrationDay, incentivizedVideoConfig) -> {

                    int daysFromRegistration = Math.abs(DateUtils.getDaysDifference(Calendar.getInstance().getTime(), registrationDay));
                    return incentivizedVideoConfig.getTooltipEnabled()
                            && daysFromRegistration >= incentivizedVideoConfig.getDaysAfterReg()
                            && incentivizedVideoConfig.getGiftMinPrice() <= giftPrice;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(false)
                .subscribe(incentivizedVideoTooltip -> mRewardedVideoTooltip.setValue(incentivizedVideoTooltip))
        );
    }

    /**
     * Returns the left streamer's broadcast id of the first battle feature, or null when there is
     * none.
     */
    public String getBattleFeatureBroadcastId() {
        for (SnsBroadcastFeature feature : mFeatures) {
            if (feature instanceof SnsBattlesFeature) {
                return ((SnsBattlesFeature) feature).getBattle().getLeftStreamer().getBroadcastId();
            }
        }
        return null;
    }

    /**
     * Matches the exact class, so instances of subclasses are kept.
     */
    private void removeFeature(Class clazz) {
        Iterator<SnsBroadcastFeature> iterator = mFeatures.iterator();
        while (iterator.hasNext()) {
            SnsBroadcastFeature feature = iterator.next();
            if (clazz == feature.getClass()) {
                iterator.remove();
            }
        }
    }

    /**
     * A fetched battle that has not ended is applied and clears the outgoing challenge and instant
     * match. Otherwise, unless the failure is the same-battle sentinel, a present battle is
     * cleared and mBattleEnded is set to null; an ended same-id battle arrives as
     * BattleNotAvailableException and so is cleared.
     */
    public void checkForBattle(String broadcastId) {
        mDisposables.add(
                fetchBattleForBroadcast(broadcastId, mBattle.getValue())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            SnsBattle battle = result.data;
                            Throwable throwable = result.error;
                            if (battle != null && throwable == null && battle.getState() != BattleState.ENDED) {
                                mBattle.setValue(battle);
                                mOutgoingChallengeId.setValue(null);
                                mIsPendingBattleInstantMatch = false;
                            } else if (!ERROR_BATTLE_SAME.equals(throwable != null ? throwable.getMessage() : null) && mBattle.getValue() != null) {
                                mBattle.setValue(null);
                                mBattleEnded.setValue(null);
                            }
                        })
        );
    }

    /**
     * On resume, a live battle is restored, an ended or unavailable one goes through
     * endBattle(null), and any other failure falls back to checking for a guest. A saved battle
     * with the same id yields the same-battle sentinel, which takes that guest path.
     */
    public void checkBroadcastAfterResume(String broadcastId, SnsBattle savedBattle) {
        mDisposables.add(
                fetchBattleForBroadcast(broadcastId, savedBattle)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result.isSuccess()) {
                                SnsBattle battle = result.data;
                                if (battle.getState() != BattleState.ENDED) {
                                    mBattle.setValue(battle);
                                } else {
                                    endBattle(null);
                                }
                            } else if (result.error instanceof BattleNotAvailableException) {
                                endBattle(null);
                            } else {
                                checkForGuest(broadcastId);
                            }
                        })
        );
    }

    /**
     * The shown warning is cleared and the next one shown before the server acknowledgement, which
     * retries up to 3 times with a stub subscriber.
     */
    public void acknowledgeMessage(UserWarningAcknowledgeData warningAcknowledgeData) {
        mLastUserWarning.setValue(null);
        sendNextUserWarning();
        mProfileRepository.acknowledgeMessage(
                warningAcknowledgeData.getWarningId(),
                warningAcknowledgeData.getType(),
                warningAcknowledgeData.getSource(),
                warningAcknowledgeData.getReferenceId()
        )
                .subscribeOn(Schedulers.io())
                .retry(3)
                .subscribe(SingleSubscriber.stub());
    }

    public LiveData<StreamerInterfaceConfig> getStreamerConfig() {
        return mStreamerConfig;
    }

    /**
     * Returns null until streamer interface config has arrived.
     */
    public List<String> getLastKnownStreamerButtonsOrder() {
        StreamerInterfaceConfig config = mStreamerConfig.getValue();
        return config != null ? config.getStreamerButtonsSortOrder() : null;
    }

    public LiveData<List<String>> getViewersOverflowMenuSort() {
        return mViewersOverflowMenuSort;
    }

    public Single<SnsMiniProfile> getMiniProfile(String networkId, String objectId) {
        return mProfileRepository.getMiniProfile(networkId, objectId);
    }

    public Single<SnsMiniProfile> getMiniProfileFromNetworkUserId(String userNetworkUserId) {
        return mProfileRepository.getMiniProfileFromNetworkUserId(userNetworkUserId, null);
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return mShowNewMiniProfile;
    }

    public LiveData<SnsHeartIcon> getHeartIcon() {
        return mHeartIcon;
    }

    public MutableLiveData<Boolean> getMuteBroadcastStatus() {
        return mMuteBroadcastStatus;
    }

    public LiveData<MagicMenuConfig> getMagicMenuConfig() {
        return mMagicMenuConfig;
    }
    public LiveData<Boolean> getMagicMenuButtonEnabled() {
        return mMagicMenuButtonEnabled;
    }

    public LiveData<Boolean> isOnscreenMessagingEnabled() {
        return mIsOnscreenMessagingEnabled;
    }

    public boolean canSkipBattle() {
        return mCanSkipBattle;
    }

    public boolean canRematchBattle() {
        return mCanRematchBattle;
    }

    public LiveData<Long> getBattleEndTime() {
        return mBattleEndTime;
    }

    private Single<Result<SnsVideoGuestBroadcast>> fetchGuestForBroadcast(String broadcastId) {
        return mGuestRepository.getGuestBroadcaster(broadcastId)
                .map(Result::success)
                .onErrorReturnItem(Result.fail("No guest"));
    }

    private Single<Result<SnsBattle>> fetchBattleForBroadcast(String broadcastId, SnsBattle currentBattle) {
        return mBattlesRepository.getBattleForBroadcast(broadcastId)
                .map(Result::success)
                .onErrorReturn(Result::fail)
                .flatMap(result -> {
                    if (currentBattle != null) {
                        if (result.isSuccess()) {
                            SnsBattle newBattle = result.data;
                            if (currentBattle.getBattleId().equals(newBattle.getBattleId())) {
                                if (mAppSpecifics.isDebugging()) {
                                    Log.v(TAG, "Already in fetched battle");
                                }
                                if (newBattle.getState() == BattleState.ENDED) {
                                    return Single.just(Result.fail(new BattleNotAvailableException()));
                                } else {
                                    return Single.just(Result.fail(ERROR_BATTLE_SAME));
                                }
                            }
                            if (mAppSpecifics.isDebugging()) {
                                Log.v(TAG, "Setting fetched battle");
                            }
                            return Single.just(result);
                        }
                        if (mAppSpecifics.isDebugging()) {
                            Log.v(TAG, "No longer in a battle");
                        }
                        return Single.just(Result.fail(new BattleNotAvailableException()));
                    }
                    if (mAppSpecifics.isDebugging()) {
                        Log.v(TAG, "No current battle present");
                    }
                    return Single.just(result);
                });
    }

    public LiveData<SnsUserWarning> getUserWarning() { return mLastUserWarning; }

    public LiveData<SpecialOffer> getSpecialOffer() { return mSpecialOffer; }

    public LiveData<Long> getGuestStreamCooldown() {
        return mGuestStreamCooldown;
    }

    public LiveData<SnsBroadcastPermissions> getShowContentGuidelinesForGuest() {
        return mShowContentGuidelinesForGuest;
    }

    public LiveData<LiveDataEvent<NextBroadcastEvent>> getNextBroadcastEvent() {
        return mNextBroadcastEvent;
    }

    public MutableLiveData<String> getTopStreamerBadgeUrl() {
        return mTopStreamerBadgeUrl;
    }

    public MutableLiveData<String> getTopStreamerLearnMoreUrl() {
        return mTopStreamerLearnMoreUrl;
    }

    public String getGuidelineUrl() {
        return mGuidelineUrl;
    }

    /**
     * Shows the next warning only when none is shown; pollFirst returns null on an empty queue,
     * which leaves it clear.
     */
    private void sendNextUserWarning() {
        if (mLastUserWarning.getValue() != null) {
            return;
        }

        mLastUserWarning.setValue(mUserWarningsQueue.pollFirst());
    }

    public BroadcastMetrics getMetrics(String broadcastId) {
        return mMetadataRepository.getBroadcastMetrics(broadcastId);
    }

    public boolean isFaceUnityEnabled() {
        return mIsFaceUnityEnabled;
    }

    /**
     * Needs the magic menu button enabled and a config whose order lists "touchUp".
     */
    public boolean hasTouchUp() {
        if (!Boolean.TRUE.equals(mMagicMenuButtonEnabled.getValue())) {
            return false;
        }
        MagicMenuConfig config = mMagicMenuConfig.getValue();
        return config != null && config.getEnabled() && config.getOrder().contains("touchUp");
    }

    public void setFaceUnityEnabled(boolean faceUnityEnabled) {
        mIsFaceUnityEnabled = faceUnityEnabled;
    }

    public long getLoadingScreenDelayInMillis() {
        return mLoadingScreenDelayInMillis;
    }

    /**
     * Success and failure both fire the same reported event.
     */
    public void reportBroadcaster(SnsVideo video) {

        mDisposables.add(
            mVideoRepository.reportBroadcaster(video.getObjectId(), video.getUserDetails())
                            .compose(mRxTransformer.composeSingleSchedulers())
                            .subscribe(
            reported -> {
                if (mAppSpecifics.isDebugging()) {
                    Log.i(TAG, "report succeeded");
                }
                mReportedBroadcast.call();
            },
            throwable -> {
                if (mAppSpecifics.isDebugging()) {
                    Log.w(TAG, "report failed", throwable);
                }
                mReportedBroadcast.call();
            })
        );

    }

    /**
     * Resets the stored ids and the initialised flag, then stores the metadata and game id; an
     * existing contestant is replayed as a start message and recorded so love meter filtering
     * works.
     */
    private void initNextDateFeature(SnsNextDateFeature nextDateFeature) {
        resetNextDateStoredData();
        mNextDateMetadata.setValue(nextDateFeature);

        mCurrentNextDateGameId = nextDateFeature.getGameData().getGameId();
        if (mAppSpecifics.isDebugging()) {
            Log.i(TAG, "NextDate current gameId: " + mCurrentNextDateGameId);
        }
        SnsNextDateContestantData contestantData = nextDateFeature.getContestantData();
        if (contestantData != null) {
            mCurrentNextDateParticipantId = contestantData.getUserNetworkId();
            mNextDateContestantStartMessage.setValue(new NextDateContestantStartMessage(nextDateFeature.getGameData().getGameId(), contestantData));
            if (mAppSpecifics.isDebugging()) {
                Log.i(TAG, "NextDate current participantId: " + mCurrentNextDateParticipantId);
            }
        }
    }

    /**
     * When guidelines are off and permissions are already known, the cached value is emitted
     * again. Otherwise permissions are fetched; a positive remaining cooldown in seconds with
     * guidelines on goes to mGuestStreamCooldown, e.g. can-stream 1000 s against now 940 s gives
     * 60, and anything else emits the permissions.
     */
    public void checkBroadcastPermissionsForGuestBroadcasting() {
        SnsBroadcastPermissions currentSnsBroadcastPermissions = mShowContentGuidelinesForGuest.getValue();
        final boolean guidelinesEnabled = mGuestStreamingConfig != null
                && mGuestStreamingConfig.isGuidelinesEnabled();

        if (!guidelinesEnabled && currentSnsBroadcastPermissions != null) {
            mShowContentGuidelinesForGuest.setValue(currentSnsBroadcastPermissions);
        } else {
            mDisposables.add(
                mVideoRepository.getUserBroadcastPermissions(mAppSpecifics.getAppDefinition().getAppName())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(sbp -> {

                                    long diff = sbp.getCanStreamTimestampInSeconds() - TimeUnit.MILLISECONDS
                                            .toSeconds(mSnsClock.currentTime());

                                            if (diff > 0 && guidelinesEnabled) {
                                        mGuestStreamCooldown.setValue(diff);
                                    } else {
                                        mShowContentGuidelinesForGuest.setValue(sbp);
                                    }
                                }));
        }
    }

    /**
     * Config decides whether the host app or the mini profile shows this user; a config error
     * defaults to the host app.
     */
    public void showProfile(SnsUserDetails snsUserDetails) {

        String socialNetwork = snsUserDetails.getSocialNetwork().name();
        mDisposables.add(mConfigRepository.getCrossNetworkCompatibilityConfig()
                .map(crossNetworkCompatibilityConfig -> crossNetworkCompatibilityConfig.shouldHostAppDisplayProfile(socialNetwork))
                .onErrorReturnItem(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shouldHostDisplayProfile -> {
                    if (Boolean.TRUE.equals(shouldHostDisplayProfile)) {
                        mShowHostAppProfile.postValue(new LiveDataEvent<>(snsUserDetails));
                    } else {
                        mShowMiniProfile.postValue(new LiveDataEvent<>(snsUserDetails));
                    }
                }));
    }

    public LiveData<LiveDataEvent<SnsUserDetails>> getShowHostAppProfile() {
        return mShowHostAppProfile;
    }

    public LiveData<LiveDataEvent<SnsUserDetails>> getShowMiniProfile() {
        return mShowMiniProfile;
    }

    public int getFaceUnityGestureVersion() {
        return mFaceUnityGestureVersion;
    }

    /**
     * Adds the server's warnings to the queue and shows one if none is showing; errors give an
     * empty list.
     */
    public void checkForUserWarning() {
        mDisposables.add(
            mProfileRepository.getWarnings()
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .onErrorReturnItem(new ArrayList<>())
                              .subscribe(
                                      sbw -> {
                                          mUserWarningsQueue.addAll(sbw);
                                          sendNextUserWarning();
                                      }
                              )
        );
    }

    public boolean isReportConfirmationEnabled() {
        return mReportConfirmationEnabled;
    }

    /**
     * Background and facemask post 3 at once; other features look up live config and set 1 when
     * the feature is released and 2 when it is not.
     */
    private void invokeIncompatible(String featureName) {
        // background and facemask features get their own incompatibility state
        if ("background".equals(featureName) || ("facemask".equals(featureName))) {
            mIncompatible.postValue(3);
        } else {
            mDisposables.add(mConfigRepository.getLiveConfig()
                    .map(config -> config.getReleasedFeatures().contains(featureName) ? 1 : 2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> mIncompatible.setValue(result)));
        }
    }

    public List<String> getBattlesStreamerButtonsOrder() {
        return mBattlesStreamerButtonsOrder;
    }

    public List<String> getPollsStreamerButtonsOrder() {
        return mPollsStreamerButtonsOrder;
    }

    /**
     * An empty page score becomes "0" so paging starts from the first page.
     */
    public void setBroadcastValues(String source, String pageScore, SnsSearchFilters filters) {
        mBroadcastSource = source;
        mPageScore = Strings.isEmpty(pageScore) ? "0" : pageScore;
        mFilters = filters;
    }

    public String getBroadcastSource() {
        return mBroadcastSource;
    }

    /**
     * Loads the next page only when multi-page swiping is enabled, the swiper is near the end, no
     * fetch is running and a cursor exists. The page score advances with each result; an error
     * nulls it, which stops further loads. doOnTerminate clears the disposable field so the next
     * load can start.
     */
    public void onPageSwipe(int position, int total) {
        if (mBroadcastSwipleMultiplePagesEnabled
                && ((total - position) <= BROADCAST_SWIPE_LOAD_THRESHOLD)
                && mBroadcastsFetchDisposable == null
                && !Strings.isEmpty(mPageScore)) {
            if (mAppSpecifics.isDebugging()) {
                Log.v(TAG, "Nearing end of pages to swipe between, loading more for source " + mBroadcastSource);
            }
            mBroadcastsFetchDisposable = getNewStreamsFromApi()
                    .subscribeOn(Schedulers.io())
                    .map(scoredVideoItems -> {
                        mPageScore = scoredVideoItems.score;
                        List<SnsVideo> snsVideos = new ArrayList<>(scoredVideoItems.items.size());
                        for (VideoItem videoItem : scoredVideoItems.items) {
                            snsVideos.add(videoItem.video);
                        }
                        return snsVideos;
                    }).onErrorReturn(throwable -> {
                        if (mAppSpecifics.isDebugging()) {
                            Log.e(TAG, "Error fetching video for swiping", throwable);
                        }
                        mPageScore = null;
                        return Collections.emptyList();
                    })
                    .doOnTerminate(() -> mBroadcastsFetchDisposable = null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mRefreshedBroadcasts::setValue);
        }
    }

    /**
     * Replaces the tracked game and contestant ids without touching any LiveData.
     */
    public void onNextDateFeatureUpdated(SnsNextDateFeature nextDateFeature) {
        mCurrentNextDateParticipantId = null;
        mCurrentNextDateGameId = nextDateFeature.getGameData().getGameId();
        SnsNextDateContestantData contestantData = nextDateFeature.getContestantData();
        if (contestantData != null) {
            mCurrentNextDateParticipantId = contestantData.getUserNetworkId();
        }
    }

    /**
     * postValue defers the flag update to the main thread; the ids are cleared at once.
     */
    private void resetNextDateStoredData() {
        mIsNextDateInitialised.postValue(false);
        mCurrentNextDateParticipantId = null;
        mCurrentNextDateGameId = null;
    }

    /**
     * Returns the cached config once one has been seen; before that it returns a live config
     * stream that caches each heartbeat config it emits.
     */
    public Observable<HeartbeatConfig> getHeartbeatConfig() {
        if (mHeartbeatConfig != null) {
            return Observable.just(mHeartbeatConfig);
        } else {
            return mConfigRepository.getLiveConfig().map(LiveConfig::getHeartbeatConfig).doOnNext(config -> {
                if (mAppSpecifics.isDebugging()) {
                    Log.i(TAG, "Cached Heartbeat Config");
                }
                mHeartbeatConfig = config;
            });
        }
    }

    /**
     * Each call builds a new LiveData with its own config subscription.
     */
    public LiveData<FavoritesTooltipConfig> getFavoritesTooltipConfig() {
        return LiveDataUtilsKt.toLiveData(mConfigRepository.getLiveConfig()
                                                     .map(LiveConfig::getFavoritesTooltipConfig)
                                                     .subscribeOn(Schedulers.io())
                                                     .observeOn(AndroidSchedulers.mainThread()));
    }

    public boolean isTopFansInStreamEnabled() {
        return mTopFansInStreamEnabled;
    }

    /**
     * Inverts the current mute state through setMuteStatus, so the battle rule there applies.
     */
    public void toggleMute() { setMuteStatus(!isBroadcastMuted()); }

    /**
     * Only changes state when the request differs from the current value; during a battle the
     * value is set to false, e.g. an unmuted broadcast asked to mute in a battle stays unmuted.
     */
    public void setMuteStatus(boolean mute) {
        if (isBroadcastMuted() != mute) {
            if (isInBattle()) {
                mMuteBroadcastStatus.setValue(false);
            } else {
                mMuteBroadcastStatus.setValue(mute);
            }
        }
    }

    public boolean isBroadcastMuted() {
        return Boolean.TRUE.equals(mMuteBroadcastStatus.getValue());
    }

    public boolean isTabbedAccountRechargeEnabled() {
        return mTabbedAccountRechargeEnabled;
    }

    public LiveData<Boolean> isViewerSharingEnabled() {
        return mViewerSharingEnabled;
    }

    public boolean isGuestBroadcastingEnabled() {
        return mGuestStreamingConfig != null && mGuestStreamingConfig.isEnabled();
    }

    public String getGuestStreamingVideoProfile() {
        return mGuestStreamingConfig != null ? mGuestStreamingConfig.getVideoProfile() : null;
    }

    /**
     * Resolves the current user, then sends the guest gift; success is ignored and errors are only
     * logged.
     */
    public void sendGuestGift(String broadcastId,
                              String guestBroadcastId,
                              String giftId,
                              Product product) {
        mDisposables.add(mProfileRepository.getCurrentUser()
                                           .toObservable()
                                           .switchMap(currentUser -> RxTask.observable(
                                                   mGiftsRepository.sendGuestBroadcasterGift(product.getId(),
                                                           guestBroadcastId,
                                                           broadcastId,
                                                           currentUser.getObjectId(),
                                                           giftId)))
                                           .subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(
                                                   sent -> {
                                                   },
                                                   e -> {
                                                       if (mAppSpecifics.isDebugging()) {
                                                           Log.e(TAG,
                                                                   "error sending gift",
                                                                   e);
                                                       }
                                                   }
                                           ));
    }

    /**
     * Success is ignored and errors are only logged.
     */
    public void sendBattleVote(String giftId,
                               Product product,
                               String recipientId) {
        mDisposables.add(
                mBattlesRepository.voteForBattler(giftId, product.getId(), recipientId)
                                  .toObservable()
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(
                                          voted -> {

                                          },
                                          e -> {
                                              if (mAppSpecifics.isDebugging()) {
                                                  Log.w("BattlesGifts",
                                                          "Error when sending gift, refreshing",
                                                          e);
                                              }
                                          }
                                  ));
    }

    /**
     * No schedulers are applied; the caller chooses them.
     */
    public Observable<Boolean> isTopStreamerEnabled() {
        return mConfigRepository.getLiveConfig()
                            .map(LiveConfig::getTopStreamerConfig)
                            .map(TopStreamerConfig::isEnabled);
    }

    /**
     * Both click handlers read the learn-more URL from top streamer config; this one publishes it
     * to the badge URL LiveData.
     */
    public void onTopStreamerBadgeClicked() {
        mDisposables.add(
                mConfigRepository.getLiveConfig()
                    .map(LiveConfig::getTopStreamerConfig)
                    .map(TopStreamerConfig::getLearnMoreUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mTopStreamerBadgeUrl::setValue, e -> Log.w(TAG, "Unable to load live config", e))
        );
    }

    public void onTopStreamerLearnMoreClicked() {
        mDisposables.add(
                mConfigRepository.getLiveConfig()
                        .map(LiveConfig::getTopStreamerConfig)
                        .map(TopStreamerConfig::getLearnMoreUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mTopStreamerLearnMoreUrl::setValue, e -> Log.w(TAG, "Unable to load live config", e))
        );
    }

    public VideoEncoderConfiguration getBroadcasterVideoEncoderConfig() {
        return mVideoEncoderConfiguration;
    }

    /**
     * Streamer placement needs contests enabled and streamer placement enabled.
     */
    private Observable<Boolean> configContestsStreamerEnabled() {
        return mConfigRepository.getContestsConfig().map(contests -> contests.getEnabled() && contests.getStreamerPlacementEnabled());
    }

    private Observable<Boolean> configContestsViewerEnabled() {
        return mConfigRepository.getContestsConfig().map(contests -> contests.getEnabled() && contests.getViewerPlacementEnabled());
    }

    /**
     * Combines the CONTESTS feature flag with the streamer placement config.
     */
    public LiveData<Boolean> contestsEnabledForStreamer() {
        return LiveDataUtilsKt.toLiveData(isEnabled(mSnsNewFeatures.isActive(SnsFeature.CONTESTS), configContestsStreamerEnabled()).subscribeOn(Schedulers.io()));
    }

    public LiveData<Boolean> contestsEnabledForViewer() {
        return LiveDataUtilsKt.toLiveData(
                isEnabled(mSnsNewFeatures.isActive(SnsFeature.CONTESTS), configContestsViewerEnabled()).subscribeOn(Schedulers.io()));
    }

    /**
     * An inactive flag yields false without subscribing to config; an active flag passes the
     * config stream through.
     */
    private Observable<Boolean> isEnabled(boolean isActive, Observable<Boolean> isConfigEnable) {
        return Observable.just(isActive)
                .switchMap(active -> !active ? Observable.just(false) : isConfigEnable);
    }

}
