/*
 * Backs a live-stream chat screen by turning repository streams of chat participants, messages and
 * gifts into LiveData values the UI observes. It also answers UI queries about participants,
 * gifts, treasure drops and join notices. Live, levels and battles config are read from the
 * constructor and fill flag and limit fields that the later filters and getters consult.
 * subscribeToChat may run once per chat, and unsubscribeFromChat must run before it can run again.
 * Each message and gift is tagged through withLatestFrom with a rank among last week's top fans of
 * the broadcast passed to onNewBroadcast and with a viewer level from the levels catalog, and
 * canShowMessageInChat throttles non-premium gifts per sender within a configured time window.
 */
package io.wondrous.sns.chat;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.meetme.util.Strings;
import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;
import com.meetme.util.concurrent.ConcurrentHashSet;
import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.wondrous.sns.BouncerJoinChatMessage;
import io.wondrous.sns.GiftChatMessage;
import io.wondrous.sns.JoinChatMessage;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.TopGifterJoinChatMessage;
import io.wondrous.sns.TreasureDropChatMessage;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.BotwRank;
import io.wondrous.sns.data.model.ChatMessageOptions;
import io.wondrous.sns.data.model.DataSnsChat;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsGiftAward;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.StreamDescriptionChatMessage;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.model.levels.Level;
import io.wondrous.sns.data.model.levels.LevelCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.VideoGiftProductResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ChatViewModel extends ViewModel {

    private static final String TAG = ChatViewModel.class.getSimpleName();

    /**
     * Size of the single participant page that subscribeToChat requests; participants beyond it
     * become known only through participant events or as senders of messages and gifts.
     */
    private static final int PAGE_SIZE = 1000;

    /**
     * Copied from levels config by getViewerLevelsCatalog and returned by canShowChatLevelBadge.
     */
    private boolean mLevelsInChatEnabledForViewer;
    private boolean mLevelsGiftLevelBadgeEnabledForViewer;
    /**
     * Written both by the levels-config subscription in the constructor and by
     * getViewerLevelsCatalog. While false, findViewerLevel returns null and setDefaultAllowedTypes
     * leaves out "viewer-level".
     */
    private boolean mLevelsEnabledForViewer;

    private boolean mCanShowBattlesEndMessage;
    /**
     * Switched by setInBattle. It selects battle or live limits in canShowMessageInChat, and the
     * battles or normal lookup in getGiftById.
     */
    private boolean mIsInBattle;

    private boolean mGiftValuePillEnabled;
    private boolean mIsChatNewCommentFeatureEnabled;
    /**
     * Each holder below is exposed through a getter; the jackpot winner name and the treasure drop
     * chat message are returned as MutableLiveData, so callers can also write them.
     */
    private MutableLiveData<Throwable> mTreasureDropClaimError = new MutableLiveData<>();
    private MutableLiveData<Boolean> mIsAllowedToClaimTreasureDrop = new MutableLiveData<>();
    private MutableLiveData<SnsChatParticipant> mBannedParticipant = new MutableLiveData<>();
    private MutableLiveData<TreasureDropRewardResponse> mTreasureDropClaim = new MutableLiveData<>();
    private MutableLiveData<TreasureDropChatMessage> mTreasureDropChatMessage = new MutableLiveData<>();
    private MutableLiveData<SnsChatParticipant> mNewParticipant = new MutableLiveData<>();
    private MutableLiveData<SnsChatParticipant> mParticipantToShow = new MutableLiveData<>();
    private MutableLiveData<Pair<SnsChatMessage, ChatMessageOptions>> mMessages = new MutableLiveData<>();
    private MutableLiveData<VideoGiftProductResult> mGiftMessages = new MutableLiveData<>();
    private MutableLiveData<SnsChat> mChat = new MutableLiveData<>();
    private MutableLiveData<JoinChatMessage> mViewerJoinMessage = new MutableLiveData<>();

    private MutableLiveData<String> mClaimTreasureDropUserName = new MutableLiveData<>();

    /**
     * Latest live config, null until the first emission; onViewerJoinMessage and the stream
     * description part of onNewBroadcast do nothing config-dependent while it is null.
     */
    private LiveConfig mConfig;
    private List<String> mGiftPillGradientCategory;

    /**
     * Long-lived work that only onCleared disposes, including the participant page load started by
     * subscribeToChat.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Holds only the three chat event streams. Its size doubles as the "already subscribed" flag
     * that subscribeToChat checks, and unsubscribeFromChat empties it.
     */
    private CompositeDisposable mSubscriptionDisposables = new CompositeDisposable();
    /**
     * Participants of the current chat, filled from the first page, from participant events and
     * from message and gift senders; findParticipant scans it.
     */
    private final Set<SnsChatParticipant> mParticipants = new ConcurrentHashSet<>();
    /**
     * Whitelists of event type strings; a message or gift whose getType() is not in its set is
     * dropped before its sender is fetched.
     */
    private final Set<String> mAllowedMessageTypes = new ConcurrentHashSet<>();
    private final Set<String> mAllowedGiftTypes = new ConcurrentHashSet<>();

    /**
     * Pending stream description, set by onNewBroadcast and handed out once by
     * consumeStreamDescription.
     */
    private ChatMessage mStreamDescription;

    /**
     * Receives each non-null broadcast given to onNewBroadcast and replays the latest one to new
     * subscribers.
     */
    private BehaviorSubject<SnsVideo> mSnsVideo;
    private Observable<SnsVideo> mSnsVideoUpdates;
    /**
     * Shared last-week top fans of the current broadcaster, read by withLatestFrom in the chat and
     * treasure drop streams.
     */
    private Observable<List<SnsTopFansLeaderboardViewer>> mLastWeekTopFans;
    private Observable<List<Level>> mViewerLevelsCatalog;

    /**
     * Static gift support
     */
    private int mStaticGiftsAllowedForLive;
    /**
     * Number of non-premium gifts allowed per sender, and the window in seconds, in live mode,
     * both taken from live config. They are 0 until config arrives, and a window of 0 turns
     * throttling off.
     */
    private int mStaticGiftsTimeframeLive;

    private int mStaticGiftsAllowedForBattles;
    /**
     * Battle-mode counterparts, taken from battles config.
     */
    private int mStaticGiftsTimeframeBattles;

    /**
     * Maps each sender object ID to clock-millisecond times of that sender's non-premium gifts
     * since the last reset; subscribeToChat clears it for each new chat.
     */
    private final Map<String, LinkedList<Long>> mStaticGiftSuppressions = new HashMap<>();

    private final SnsAppSpecifics mAppSpecifics;
    private ChatRepository mChatRepository;
    private ProfileRepository mProfileRepository;
    private GiftsRepository mGiftsRepository;
    private ConfigRepository mConfigRepository;
    private TreasureDropRepository mTreasureDropRepository;
    private SnsLeaderboardsRepository mLeaderboardRepository;
    private LevelRepository mLevelRepository;
    private SnsFeatures mFeatures;
    private SnsClock mClock;

    @Inject
    public ChatViewModel(SnsAppSpecifics appSpecifics,
            ChatRepository chatRepository,
            ProfileRepository profileRepository,
            GiftsRepository giftsRepository,
            ConfigRepository configRepository,
            TreasureDropRepository treasureDropRepository,
            SnsLeaderboardsRepository leaderboardsRepository,
            LevelRepository levelRepository,
            SnsFeatures features,
            SnsClock clock) {
        mAppSpecifics = appSpecifics;
        mChatRepository = chatRepository;
        mProfileRepository = profileRepository;
        mGiftsRepository = giftsRepository;
        mConfigRepository = configRepository;
        mTreasureDropRepository = treasureDropRepository;
        mLeaderboardRepository = leaderboardsRepository;
        mLevelRepository = levelRepository;
        mFeatures = features;
        mClock = clock;
        // Runs before any config has arrived, so mLevelsEnabledForViewer is still false here and
        // "viewer-level" is not yet allowed.
        setDefaultAllowedTypes();

        mSnsVideo = BehaviorSubject.create();
        // distinctUntilChanged keeps a video equal to the previous one from restarting the top
        // fans lookup.
        mSnsVideoUpdates = mSnsVideo.observeOn(Schedulers.io()).distinctUntilChanged();
        // switchMap drops the lookup for an older broadcast when a new one arrives. startWith
        // supplies an empty list at once, so withLatestFrom in the chat streams need not wait for
        // a broadcast. replay(1).refCount shares one upstream among all subscribers and gives late
        // subscribers the latest list.
        mLastWeekTopFans = mSnsVideoUpdates
                .switchMap(video -> getLastWeekTopFansOrEmpty(video.getUserDetails()))
                .startWith(Collections.<SnsTopFansLeaderboardViewer>emptyList())
                .replay(1)
                .refCount();
        // Shared the same way but with no starting value; until the catalog, or its empty
        // fallback, emits, withLatestFrom drops every chat message, gift and treasure drop message
        // that arrives.
        mViewerLevelsCatalog = this.getViewerLevelsCatalogOrEmpty()
                .subscribeOn(Schedulers.io())
                .replay(1)
                .refCount();

        // Applied on the main thread; supplies the live-mode gift limits and the flags read by
        // isChatNewCommentsEnabled and isGiftValuePillEnabled.
        mDisposables.add(mConfigRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    mConfig = config;
                    mStaticGiftsAllowedForLive = config.getStaticGiftsAllowedInChat();
                    mStaticGiftsTimeframeLive = config.getStaticGiftsInChatTimeframeInSeconds();
                    mIsChatNewCommentFeatureEnabled = config.isChatNotifyNewCommentsEnabled();
                    mGiftValuePillEnabled = config.isGiftValuePillEnabled();
                }));

        mDisposables.add(mConfigRepository.getLevelsConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(config -> {
                    mLevelsEnabledForViewer = config.getEnabledForViewer();
                }));

        mDisposables.add(mConfigRepository.getBattlesConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(config -> {
                    mCanShowBattlesEndMessage = config.getCanShowBattlesEndChatMessage();
                    mStaticGiftsAllowedForBattles = config.getStaticGiftsAllowedInChat();
                    mStaticGiftsTimeframeBattles = config.getStaticGiftsInChatTimeframeInSeconds();
                }));
    }

    /**
     * Yields an empty list when the feature is off. A lookup error also becomes an empty list, so
     * the shared top fans stream keeps running instead of ending with an error.
     */
    private Observable<List<SnsTopFansLeaderboardViewer>> getLastWeekTopFansOrEmpty(SnsUserDetails broadcaster) {
        if (mFeatures.isActive(SnsFeature.LAST_WEEKS_TOP_FANS)) {
            return getLastWeekLeaderboard(broadcaster.getTmgUserId()).onErrorReturnItem(Collections.emptyList());
        } else {
            return Observable.just(Collections.emptyList());
        }
    }

    /**
     * Follows leaderboard config, so each new config re-runs the query, and an empty list results
     * while previous-week top is off. At most 3 entries with id, name and image fields are
     * requested, matching the three ranks that getLastWeekTopFansRank hands out.
     */
    private Observable<List<SnsTopFansLeaderboardViewer>> getLastWeekLeaderboard(String broadcasterId) {
        return mConfigRepository.getLeaderboardConfig()
                .switchMap(config -> {
                    if (config.getPreviousWeekTopEnabled()) {
                        return mLeaderboardRepository.getAllTimeLeaderboard(broadcasterId,
                                        "DMD",
                                        "PREVIOUS_WEEK",
                                        null, 3, new SnsLeaderboardsRepository.FieldsBuilder("id")
                                                .with("firstName")
                                                .with("lastName")
                                                .with("images")
                                                .build()).map(SnsLeaderboardPaginatedCollection::getItems)
                                .toObservable();
                    } else {
                        return Observable.just(Collections.emptyList());
                    }
                });
    }

    /**
     * When the LEVELS feature is off, the catalog is empty and findViewerLevel can never find a
     * level.
     */
    private Observable<List<Level>> getViewerLevelsCatalogOrEmpty() {
        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            return getViewerLevelsCatalog();
        } else {
            return Observable.just(Collections.emptyList());
        }
    }

    /**
     * On each levels config emission, four config values are copied into fields as a side effect,
     * so the badge getters only reflect config once this stream has been subscribed. The result is
     * the viewer level list when levels are on for the viewer, otherwise an empty list.
     */
    private Observable<List<Level>> getViewerLevelsCatalog() {
        return mConfigRepository.getLevelsConfig()
                .switchMap(config -> {
                    mLevelsEnabledForViewer = config.getEnabledForViewer();
                    mLevelsInChatEnabledForViewer = config.getShouldShowViewerChatBadge();
                    mLevelsGiftLevelBadgeEnabledForViewer = config.getShouldShowGiftLevelBadge();
                    mGiftPillGradientCategory = config.getGiftPillGradientCategory();
                    if (mLevelsEnabledForViewer) {
                        return mLevelRepository.getCatalog()
                                .map(LevelCatalog::getViewer);
                    } else {
                        return Observable.just(Collections.<Level>emptyList());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The loaded chat feeds mChat, which the treasure drop message reads for its chat name.
     */
    public void loadChatByName(String chatName){
        mDisposables.add(mChatRepository.getChatByName(chatName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mChat::setValue));
    }

    /**
     * Starts the participant, message and gift event streams for chatName and loads the first
     * participant page. Calling it again without unsubscribeFromChat throws IllegalStateException.
     */
    public void subscribeToChat(String chatName) throws IllegalStateException {
        if(mSubscriptionDisposables.size()>0){
            if (mAppSpecifics.isDebugging()) {
                Log.w(TAG, "subscribeToChat: already subscribed.");
            }
            throw new IllegalStateException("Attempting to subscribe to chat, but already subscribed");
        }

        // Drops participants and gift throttle state from any earlier chat before new events
        // arrive.
        mParticipants.clear();
        mStaticGiftSuppressions.clear();
        mSubscriptionDisposables.add(mChatRepository.participantEvents(chatName)
                .retry(this::logErrorAndRetry)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Events that carry no participant are ignored.
                    if (event.object == null) {
                        return;
                    }

                    // add returns false for a participant already in the set. A repeated
                    // non-CREATE event for a known participant therefore does not announce it
                    // again, while a CREATE event always does.
                    boolean added = mParticipants.add(event.object);
                    // add has already run, so banned participants stay in the set but are reported
                    // only as banned.
                    if (event.object.isBanned()) {
                        mBannedParticipant.setValue(event.object);
                    } else if (added || Event.Status.CREATE == event.status) {
                        mNewParticipant.setValue(event.object);
                    }
                }));

        mSubscriptionDisposables.add(mChatRepository.messageEvents(chatName)
                .retry(this::logErrorAndRetry)
                .filter(e -> e.object != null && e.status == Event.Status.CREATE).map(e -> e.object)
                .filter(this::checkMessageAllowed)
                .flatMap(message -> message.getParticipant().fetchIfNeeded().toMaybe().onErrorComplete().toFlowable(), (message, participant) -> {
                    // Participant may not exist in our local list of participants, so add it.
                    addParticipant(participant);
                    return message;
                })
                .toObservable()
                .withLatestFrom(mLastWeekTopFans, mViewerLevelsCatalog, (message, topFans, levels) ->
                        Pair.create(message, new ChatMessageOptions(
                                getLastWeekTopFansRank(message.getSenderNetworkUserId(), topFans),
                                findViewerLevel(message.getParticipant().viewerLevelId(), levels)
                        ))
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mMessages::setValue, e -> {
                    // No-op...
                }));

        mSubscriptionDisposables.add(mChatRepository.giftEvents(chatName)
                .retry(this::logErrorAndRetry)
                .filter(e -> e.object != null && e.status == Event.Status.CREATE).map(e -> e.object)
                .filter(this::checkGiftsAllowed)
                .flatMap(message -> message.getParticipant().fetchIfNeeded().toMaybe().onErrorComplete().toFlowable(), (message, participant) -> {
                    // Participant may not exist in our local list of participants, so add it.
                    addParticipant(participant);
                    return message;
                })
                .toObservable()
                .withLatestFrom(mLastWeekTopFans, mViewerLevelsCatalog, (message, topFans, levels) ->
                        Pair.create(message, new ChatMessageOptions(
                                getLastWeekTopFansRank(message.getSenderNetworkUserId(), topFans),
                                findViewerLevel(message.getParticipant().viewerLevelId(), levels)
                        ))
                )
                .flatMap(pair -> mGiftsRepository.getGift(getGiftSource(pair.first), pair.first.getText())
                        .toObservable()
                        .map(Result::success)
                        .onErrorReturn(e -> Result.fail(e)), (pair, result) -> {
                    return result.isSuccess() ? VideoGiftProductResult.success(pair, result.data)
                            : VideoGiftProductResult.fail(pair, result.error);
                }).filter(result -> result.isSuccess())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mGiftMessages.setValue(result))
        );

        // Added to mDisposables, so unsubscribeFromChat does not cancel it. An error yields an
        // empty list, which leaves the set as filled by events.
        mDisposables.add(mChatRepository.getParticipants(chatName, "0", PAGE_SIZE)
                .map(c -> c.items)
                .onErrorReturnItem(Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mParticipants::addAll));
    }

    /**
     * A gift message without an award is treated as a VIDEO gift.
     */
    private GiftSource getGiftSource(SnsGiftMessage message) {
        SnsGiftAward giftAward = message.getGiftAward();
        return giftAward != null ? giftAward.getSource() : GiftSource.VIDEO;
    }

    /**
     * Logs only when debugging; returning true makes retry resubscribe on every error.
     */
    private boolean logErrorAndRetry(Throwable err) {
        if (mAppSpecifics.isDebugging()) {
            Log.e(TAG, "Chat events error", err);
        }
        return true;
    }

    private boolean checkGiftsAllowed(SnsGiftMessage e) {
        return mAllowedGiftTypes.contains(e.getType());
    }

    private boolean checkMessageAllowed(SnsChatMessage e) {
        return mAllowedMessageTypes.contains(e.getType());
    }

    /**
     * Swaps "gift" and "battles-vote" in the gift whitelist so only the vote or gift type of the
     * current mode passes, while "gift-option" stays in both modes. The flag also selects battle
     * limits and the battle gift lookup.
     */
    public void setInBattle(boolean inBattle) {
        mIsInBattle = inBattle;
        if (mIsInBattle) {
            mAllowedGiftTypes.remove("gift");
            mAllowedGiftTypes.add("battles-vote");
        } else {
            mAllowedGiftTypes.add("gift");
            mAllowedGiftTypes.remove("battles-vote");
        }
    }

    /**
     * Resets the message whitelist to five base types, plus "viewer-level" only if levels are on
     * at the moment of the call. The gift whitelist is not cleared: it gains "gift-option" and is
     * put into non-battle mode.
     */
    public void setDefaultAllowedTypes() {
        mAllowedMessageTypes.clear();
        mAllowedMessageTypes.addAll(Arrays.asList("message", "follow", "bouncer", "shoutout", "viewer"));
        if (mLevelsEnabledForViewer) {
            mAllowedMessageTypes.add("viewer-level");
        }

        mAllowedGiftTypes.add("gift-option");
        setInBattle(false);
    }

    /**
     * Disposes the event streams and empties the composite so subscribeToChat may run again;
     * participants and throttle state stay until the next subscribe.
     */
    public void unsubscribeFromChat() {
        mSubscriptionDisposables.clear();
    }

    public void clearParticipants() {
        mParticipants.clear();
    }

    public void addParticipant(@NonNull SnsChatParticipant participant) {
        mParticipants.add(participant);
    }

    public boolean isChatNewCommentsEnabled() {
        return mIsChatNewCommentFeatureEnabled;
    }

    public boolean isGiftValuePillEnabled() {
        return mGiftValuePillEnabled;
    }

    /**
     * Each call builds a new LiveData from a fresh live config stream.
     */
    public LiveData<Boolean> isShoutoutsEnabled() {
        return LiveDataUtilsKt.toLiveData(mConfigRepository.getLiveConfig()
                .map(LiveConfig::isShoutoutsEnabled)
                .subscribeOn(Schedulers.io()));
    }

    public LiveData<SnsChatParticipant> getBannedParticipant() {
        return mBannedParticipant;
    }

    public LiveData<SnsChatParticipant> getNewParticipant() {
        return mNewParticipant;
    }

    public LiveData<Pair<SnsChatMessage, ChatMessageOptions>> getMessages() {
        return mMessages;
    }

    public LiveData<VideoGiftProductResult> getGiftMessages() {
        return mGiftMessages;
    }

    public LiveData<SnsChat> getChat() {
        return mChat;
    }

    public LiveData<SnsChatParticipant> getParticipantToShow() {
        return mParticipantToShow;
    }

    public LiveData<TreasureDropRewardResponse> getTreasureDropClaim() {
        return mTreasureDropClaim;
    }

    /**
     * Filled by getTreasureDropJackpotWinnerUsername with the winner's full name.
     */
    public MutableLiveData<String> getJackpotWinnerUserName() {
        return mClaimTreasureDropUserName;
    }

    public LiveData<Boolean> getIsAllowedToClaimTreasureDrop() {
        return mIsAllowedToClaimTreasureDrop;
    }

    public LiveData<Throwable> getTreasureDropClaimError() {
        return mTreasureDropClaimError;
    }

    public MutableLiveData<TreasureDropChatMessage> getTreasureDropChatMessage() {
        return mTreasureDropChatMessage;
    }

    /**
     * Hands out the pending description at most once; later calls return null until onNewBroadcast
     * sets a new one.
     */
    public ChatMessage consumeStreamDescription() {
        ChatMessage streamDescription = mStreamDescription;
        mStreamDescription = null;
        return streamDescription;
    }

    /**
     * A successful claim goes to mTreasureDropClaim and an error goes to mTreasureDropClaimError.
     */
    public void claimTreasureDrop(@NonNull String treasureDropId) {
        mDisposables.add(mTreasureDropRepository.claimReward(treasureDropId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTreasureDropClaim::setValue, mTreasureDropClaimError::setValue));
    }

    /**
     * Resolves the current user's mini profile, then posts true when its network user ID differs
     * from the given one and false when they are equal.
     */
    public void checkAllowedToClaimTreasureDrop(String currentUserNetworkId) {
        mDisposables.add(
                mProfileRepository.getCurrentUser()
                        .flatMap(currentUser -> mProfileRepository.getMiniProfile(currentUser.getObjectId(), null))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(currentUser -> {
                            boolean isAllowed = !TextUtils.equals(currentUser.getUserDetails().getNetworkUserId(),
                                    currentUserNetworkId);
                            mIsAllowedToClaimTreasureDrop.setValue(isAllowed);
                        })
        );
    }

    /**
     * Posts the full name of the user with the given network user ID; errors are not handled here.
     */
    public void getTreasureDropJackpotWinnerUsername(String userNetworkId) {
        mDisposables.add(
                mProfileRepository.getMiniProfileFromNetworkUserId(userNetworkId, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            mClaimTreasureDropUserName.setValue(user.getUserDetails().getFullName());
                        })
        );
    }

    /**
     * Builds a treasure drop chat message for the given user, tagged with the same rank and level
     * options as chat messages, and posts it. Because of withLatestFrom, it is dropped if the
     * levels catalog has not emitted yet, and errors are ignored.
     */
    public void treasureDropChatMessage(@NonNull String treasureDropUserNetworkId) {
        mDisposables.add(
                mProfileRepository.getMiniProfileFromNetworkUserId(treasureDropUserNetworkId, null)
                        .map(SnsMiniProfile::getUserDetails)
                        .toObservable()
                        .withLatestFrom(mLastWeekTopFans, mViewerLevelsCatalog, (details, topFans, levels) ->
                                Pair.create(details, new ChatMessageOptions(
                                        getLastWeekTopFansRank(details.getTmgUserId(), topFans),
                                        findViewerLevel(details.getViewerLevelId(), levels)
                                ))
                        )
                        .map(pair -> createTreasureDropMessage(pair.first, pair.second))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(treasureDropChatMessage -> mTreasureDropChatMessage.setValue(
                                treasureDropChatMessage), e -> {
                        })
        );
    }

    /**
     * Wraps the user's details in an anonymous chat message of type "treasuredrop-init" whose
     * participant answers from those details. getChat and getChatName read mChat when they are
     * called, so a chat must have been loaded through loadChatByName before they are used.
     */
    private TreasureDropChatMessage createTreasureDropMessage(
            final @NonNull SnsUserDetails userDetails,
            final @NonNull ChatMessageOptions options) {
        return new TreasureDropChatMessage(new SnsChatMessage() {

            @Override
            public SnsChat getChat() {
                return new DataSnsChat(mChat.getValue().getName(), false);
            }

            @Override
            public String getSenderNetworkUserId() {
                return userDetails.getNetworkUserId();
            }

            @Override
            public SnsChatParticipant getParticipant() {

                return new SnsChatParticipant() {
                    @Override
                    public String getObjectId() {
                        return userDetails.getObjectId();
                    }

                    @Nullable
                    @Override
                    public String getProfilePicLarge() {
                        return userDetails.getProfilePicLarge();
                    }

                    @Nullable
                    @Override
                    public String getProfilePicSquare() {
                        return userDetails.getProfilePicSquare();
                    }

                    @Nullable
                    @Override
                    public String getFirstName() {
                        return userDetails.getFirstName();
                    }

                    @Nullable
                    @Override
                    public String getLastName() {
                        return userDetails.getLastName();
                    }

                    @Nullable
                    @Override
                    public String getFullName() {
                        return userDetails.getFullName();
                    }

                    @Nullable
                    @Override
                    public String getUserId() {
                        // Object ID of the linked user, as opposed to getObjectId, which returns
                        // the details' own object ID.
                        return userDetails.getUser().getObjectId();
                    }

                    @Override
                    public SnsChat getChat() {
                        return new DataSnsChat(mChat.getValue().getName(), false);
                    }

                    @Override
                    public String getChatName() {
                        return mChat.getValue().getName();
                    }

                    // This participant reports fixed flags: it is never admin, never a gift
                    // sender, never a bouncer and never banned.
                    @Override
                    public boolean isAdmin() {
                        return false;
                    }

                    @Override
                    public boolean hasSentGift() {
                        return false;
                    }

                    @Override
                    public boolean isBouncer() {
                        return false;
                    }

                    @Override
                    public boolean isBanned() {
                        return false;
                    }

                    @Override
                    public boolean isDataAvailable() {
                        return true;
                    }

                    // All data is already present, so fetching yields this same object.
                    @Override
                    public Single<SnsChatParticipant> fetchIfNeeded() {
                        return Single.just(this);
                    }

                    @Nullable
                    @Override
                    public String viewerLevelId() {
                        return userDetails.getViewerLevelId();
                    }

                    @Override
                    public boolean hasBadgeType(@NonNull String type) {
                        // Only "topGifter" and "topStreamer" are answered from the details; any
                        // other type gives false.
                        switch (type) {
                            case "topGifter":
                                return userDetails.isTopGifter();
                            case "topStreamer":
                                return userDetails.isTopStreamer();
                        }
                        return false;
                    }

                    @Override
                    public SnsBadgeTier getBadgeTier(@NonNull String type) {
                        // The type argument is not consulted; the details' one badge tier is
                        // returned for every type.
                        return userDetails.getBadgeTier();
                    }
                };
            }

            @Override
            public Date getCreatedAt() {
                // Each call returns the time of the call, not a fixed creation time.
                return new Date();
            }

            @Override
            public String getClassification() {
                return null;
            }

            @Override
            public String getName() {
                return "";
            }

            @Override
            public String getText() {
                return "";
            }

            @Override
            public String getType() {
                return "treasuredrop-init";
            }
        }, null, options);
    }

    /**
     * Linear search by level ID. Returns null when levels are off for the viewer, when the ID is
     * null, or when no level matches.
     */
    @Nullable
    private Level findViewerLevel(@Nullable String viewerLevelId, List<Level> viewerLevels) {
        if (mLevelsEnabledForViewer) {
            for (Level level : viewerLevels) {
                if (level.getId().equals(viewerLevelId)) {
                    return level;
                }
            }
        }
        return null;
    }

    /**
     * In battle mode the battles gift lookup is used; canShowMessageInChat relies on this to learn
     * whether a gift is premium.
     */
    public VideoGiftProduct getGiftById(String giftId) {
        if (mIsInBattle) {
            return mGiftsRepository.getBattlesGiftById(giftId);
        } else {
            return mGiftsRepository.getGiftById(giftId);
        }
    }

    @Nullable
    public SnsChatParticipant findParticipant(String forUserId) {

        for (SnsChatParticipant participant : mParticipants) {
            if (TextUtils.equals(participant.getUserId(), forUserId) || TextUtils.equals(participant.getObjectId(), forUserId)) {
                return participant;
            }
        }

        return null;
    }

    public boolean isCurrentUser(String userId) {
       // Reads the current user synchronously on the calling thread.
       return TextUtils.equals(userId, mProfileRepository.getCurrentUserSync().getObjectId());
    }

    /**
     * Posts the participant to mParticipantToShow unless it is the current user, in which case the
     * filter completes without emitting; null does nothing.
     */
    public void showParticipant(@Nullable SnsChatParticipant participant) {
        if (participant != null) {
            mDisposables.add(mProfileRepository.getCurrentUser()
                    .filter(currentUser-> !currentUser.getObjectId().equals(participant.getObjectId()))
                    .map(currentUser -> participant)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mParticipantToShow::setValue));
        }
    }

    /**
     * Empty IDs are ignored, and so are IDs with no known participant, since those give null.
     */
    public void showParticipant(String forUserId) {
        if (!Strings.isEmpty(forUserId)) {
            SnsChatParticipant participant = findParticipant(forUserId);
            showParticipant(participant);
        }
    }

    @Override
    protected void onCleared() {
        // Stops the chat streams and then all other pending work, so no LiveData is set after the
        // model is cleared.
        super.onCleared();
        unsubscribeFromChat();
        mDisposables.clear();
    }

    public LiveData<JoinChatMessage> getViewerJoinMessage() {
        return mViewerJoinMessage;
    }

    /**
     * Posts at most one join notice. A top gifter without a last-week rank gets the top gifter
     * notice; otherwise a bouncer gets the bouncer notice if bouncer notices are on; otherwise a
     * plain notice goes out if viewer notices are on. For example, a top gifter ranked SILVER who
     * is also a bouncer, with bouncer notices on, gets the bouncer notice; nothing is posted while
     * config is null.
     */
    public void onViewerJoinMessage(SnsChatMessage chatMessage, String chatName, final ChatMessageOptions options) {
        if(mConfig != null) {
            if (chatMessage.getParticipant().hasBadgeType("topGifter")
                    && mConfig.getJoinNotificationsConfig().getTopGifterEnabled()
                    && options.getBotwRank() == BotwRank.NONE) {
                mViewerJoinMessage.setValue(new TopGifterJoinChatMessage(chatMessage, chatName, options));
            } else if (chatMessage.getParticipant().isBouncer()
                    && mConfig.getJoinNotificationsConfig().getBouncerEnabled()) {
                mViewerJoinMessage.setValue(new BouncerJoinChatMessage(chatMessage, chatName, options));
            } else if (mConfig.getJoinNotificationsConfig().getViewerEnabled()) {
                mViewerJoinMessage.setValue(new JoinChatMessage(chatMessage, chatName, options));
            }
        }
    }

    public void onNewBroadcast(@Nullable SnsVideo video) {
        // A null video is not pushed, so the top fans stay tied to the last broadcast seen.
        if(video != null) {
            mSnsVideo.onNext(video);
        }
        // When this check fails, any pending description is dropped. When it passes but the text
        // or the name is empty, the earlier pending value is kept.
        if (mConfig != null
                && mConfig.isStreamDescriptionEnabled()
                && video != null
                && video.getUserDetails() != null) {
            String profilePicSquare = video.getUserDetails().getProfilePicSquare();
            String name = video.getUserDetails().getFullName();
            String text = video.getStreamDescription();
            if (!Strings.isEmpty(text) && !Strings.isEmpty(name)) {
                mStreamDescription = new StreamDescriptionChatMessage(text, name, profilePicSquare);
            }
        } else {
            mStreamDescription = null;
        }
    }

    public boolean canShowExclusiveGiftLevelBadge() {
        return mLevelsGiftLevelBadgeEnabledForViewer;
    }

    public List<String> getGiftPillGradientCategory() {
        return mGiftPillGradientCategory;
    }

    public boolean canShowChatLevelBadge() {
        return mLevelsInChatEnabledForViewer;
    }

    public boolean canShowBattlesEndMessage() {
        return mCanShowBattlesEndMessage;
    }

    /**
     * Throttles non-premium gifts per sender. Non-gift messages are always shown, and so are gifts
     * when the window is 0 or less, when the gift is unknown, when there is no participant, or
     * when the gift is premium.
     */
    public boolean canShowMessageInChat(ChatMessage msg) {
        boolean canShowMsg = true;
        if(msg instanceof GiftChatMessage) {
            int limit = mIsInBattle ? mStaticGiftsAllowedForBattles : mStaticGiftsAllowedForLive;
            final int timeframeSeconds = mIsInBattle ? mStaticGiftsTimeframeBattles : mStaticGiftsTimeframeLive;
            if (timeframeSeconds > 0) {
                GiftChatMessage giftChatMessage = (GiftChatMessage) msg;

                VideoGiftProduct gift = getGiftById(giftChatMessage.getGiftId());

                if (gift != null && giftChatMessage.getParticipant() != null) {
                    String userId = giftChatMessage.getParticipant().getObjectId();
                    if(!gift.isPremium()) {
                        final long now = mClock.currentTime();
                        // The list is created on a sender's first gift and stored back after the
                        // check.
                        LinkedList<Long> list = mStaticGiftSuppressions.get(userId);
                        if (list == null) {
                            list = new LinkedList<>();
                        }

                        // add entry
                        list.add(now);

                        // check and update, if necessary
                        Long first = list.peekFirst();
                        Long last = list.peekLast();
                        // Example with a limit of 2 and a window of 5 s: gifts at 0, 1 and 2 s
                        // give three entries spanning 2000 ms, which is under 5000, so the third
                        // gift is hidden and its entry kept. A gift at 6 s gives four entries
                        // spanning 6000 ms, so it is shown and the list restarts as [6000]. With a
                        // limit of 0, a sender's first gift is hidden.
                        if (list.size() > limit && first != null && last != null) {
                            canShowMsg = (last - first) >= TimeUnit.SECONDS.toMillis(timeframeSeconds);
                            if (canShowMsg) {
                                list.clear();
                                list.add(now);
                            }
                        }
                        // Stores a newly created list; for an existing list it stores the same
                        // object again.
                        mStaticGiftSuppressions.put(userId, list);
                    }
                }
            }
        }

        return canShowMsg;
    }

    /**
     * Ranks a user by position among the first three entries of topFans: index 0 is GOLD, 1 is
     * SILVER, 2 is BRONZE, and a later position or no match is NONE. For example, a user at index
     * 2 of [A, B, C, D] gets BRONZE, and D gets NONE.
     */
    private static BotwRank getLastWeekTopFansRank(String networkUserId, List<SnsTopFansLeaderboardViewer> topFans) {
        int topFansWinners = Math.min(topFans.size(), 3);
        for (int i = 0; i < topFansWinners; i++) {
            if (topFans.get(i).getUserDetails().getNetworkUserId().equals(networkUserId)) {
                if (i == 0) {
                    return BotwRank.GOLD;
                } else if (i == 1) {
                    return BotwRank.SILVER;
                } else {
                    return BotwRank.BRONZE;
                }
            }
        }

        return BotwRank.NONE;
    }

}
