/*
 * Backs a mini profile screen: setParams pushes a user id and an optional broadcast into an RxJava
 * pipeline that loads an SnsMiniProfile into mMiniProfile. Many other outputs are derived from
 * that LiveData by switchMap, map or zip: chat and say-hi availability, admin configs, the
 * last-active label, photos, favorites, viewer level, one visible badge and a last-week top-fan
 * rank. Live config and feature flags gate each of these outputs. Moderation and report actions
 * are one-shot calls, and their results or errors land in paired LiveData. Subscriptions added to
 * mDisposable are cancelled in onCleared, while LiveData built with fromPublisher subscribes only
 * while it is observed.
 */
package io.wondrous.sns.miniprofile;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;
import com.meetme.util.time.SnsClock;
import com.meetme.utils.rxjava.CompletableSubscriber;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LevelsConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.TopStreamerConfig;
import io.wondrous.sns.data.model.BotwRank;
import io.wondrous.sns.data.model.CompositeLiveData;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.Profile;
import io.wondrous.sns.data.model.ProfilePhoto;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.levels.Level;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.model.TaskLiveData;
import io.wondrous.sns.objects.SnsAppUser;
import io.wondrous.sns.util.DateUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import static androidx.lifecycle.LiveDataReactiveStreams.fromPublisher;

public class MiniProfileViewModel extends ViewModel {

    private static final String TAG = MiniProfileViewModel.class.getSimpleName();

    /**
     * Badge codes returned by getVisibleBadge. Each of the three visibility LiveData compares the
     * single computed code against one of these, so at most one badge is visible at a time.
     */
    private static final int BADGE_BOUNCER = 0;
    private static final int BADGE_TOP_STREAMER = 1;
    private static final int BADGE_TOP_GIFTER = 2;

    /**
     * Returned when no profile is loaded or the profile qualifies for no badge. It matches none of
     * the codes above, so all three visibility flags become false.
     */
    private static final int NO_BADGE = -1;
    /**
     * Passed unchanged as the duration argument of ChatRepository.banUser; 60 * 60 gives 3600.
     */
    private static final int BAN_USER_DURATION = 60 * 60; // 1hr

    // Private so that ViewModel controls flow of data to observers only,
    // and prevents other classes from toggling data without going through this ViewModel
    private final MutableLiveData<SnsBouncer> mAddedBouncer;
    /**
     * Receives failures from both addBouncer and removeBouncer, so this value alone does not tell
     * an observer which call failed.
     */
    private final MutableLiveData<Throwable> mBouncerError;
    private final MutableLiveData<Boolean> mBouncerRemoved;
    /**
     * Root source for the switchMap chains built in the constructor. It is written by the
     * constructor's profile subscription and by toggleFollowing.
     */
    private final MutableLiveData<SnsMiniProfile> mMiniProfile;
    /**
     * Set from the error path of the mini profile subscription made in the constructor.
     */
    private final MutableLiveData<Throwable> mMiniProfileError;
    private final MutableLiveData<Boolean> mBanResult;
    private final MutableLiveData<Throwable> mBanError;
    private final MutableLiveData<Boolean> mDeleteUserResult;
    private final MutableLiveData<Throwable> mDeleteUserError;

    private final ProfileRepository mProfileRepository;
    private final BouncerRepository mBouncerRepository;
    private final VideoRepository mVideoRepository;
    private final ChatRepository mChatRepository;
    private final SnsProfileRepository mSnsProfileRepository;
    private final SnsLeaderboardsRepository mSnsLeaderboardsRepository;
    private final ConfigRepository mConfigRepository;
    private final LevelRepository mLevelsRepo;
    private final NextDateRepository mNextDateRepository;

    /**
     * Source of the current time in getLastActiveDate.
     */
    private final SnsClock mClock;
    private final LiveData<SnsAppUser> mAppUser;
    /**
     * The first value is whether the cross-network config allows chat actions for the profile's
     * social network. The second is whether the resolved app user can receive chats.
     */
    private final LiveData<Pair<Boolean, Boolean>> mIsChatEnabled;

    private final RxTransformer mTransformer;

    /**
     * Holds subscriptions whose lifetime is tied to this ViewModel, and onCleared disposes them.
     * Calls that subscribe without adding here are not cancelled by onCleared.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Latest (userId, video) pair from setParams. Because a BehaviorSubject replays its last item,
     * subscribers that attach later, such as the leaderboard event chain, still see the current
     * params.
     */
    private final BehaviorSubject<Pair<String, SnsVideo>> mParams = BehaviorSubject.create();
    /**
     * Params after any disk fetch of the video, with repeats removed and one upstream shared. Both
     * the mini profile load and getLastWeeksFans consume it.
     */
    private final Observable<Pair<String, SnsVideo>> mParamsUpdates;
    /**
     * Emits true on each top-fan click. It is read only when the LAST_WEEKS_TOP_FANS feature is
     * active.
     */
    private final BehaviorSubject<Boolean> mOpenLeaderboardsSubject = BehaviorSubject.create();

    private final LiveData<SnsLiveAdminConfigs> mCurrentUserAdminConfig;
    private final LiveData<Throwable> mCurrentUserAdminConfigError;
    private final LiveData<SnsLiveAdminConfigs> mUserAdminConfig;
    private final LiveData<Throwable> mUserAdminConfigError;

    /**
     * A string resource id plus an optional count for the last-broadcast label; getLastActiveDate
     * builds both values.
     */
    private final LiveData<Pair<Integer, Long>> mLastActiveLabel;
    private final LiveData<List<ProfilePhoto>> mUserPhotos;
    private final LiveData<Boolean> mBouncerBadgeVisible;
    private final LiveData<Boolean> mTopStreamerBadgeVisible;
    private final LiveData<Boolean> mTopGifterBadgeVisible;
    private final LiveData<Integer> mFavorites;
    private final LiveData<Level> mUserLevel;
    private final LiveData<BotwRank> mLastWeeksTopFans;
    private final LiveData<LiveDataEvent<SnsUserDetails>> mOpenLeaderboardEvent;
    private final LiveData<Boolean> mIsSayHiEnabled;
    private final LiveData<Boolean> mIsBouncerEnabled;
    /**
     * Written only by showChatConfirmationMessage, through postValue.
     */
    private MutableLiveData<LiveDataEvent<String>> mChatConfirmationMessage =
            new MutableLiveData<>();
    /**
     * Plain field mirrored from live config on the main thread. It reads false until the config
     * first emits.
     */
    private boolean mStreamerCanSendPhotoMessages;
    /**
     * This field and the next receive the same learn-more URL. Which one is set depends on whether
     * clickTopStreamerBadge or openTopStreamerLearnMorePage was called.
     */
    private MutableLiveData<String> mTopStreamerBadgeUrl = new MutableLiveData<>();
    private MutableLiveData<String> mTopStreamerDialogUrl = new MutableLiveData<>();

    /**
     * Builds every derived stream up front. Statement order matters, because later chains read
     * mMiniProfile, mAppUser, mIsChatEnabled, mParamsUpdates and snsProfile, which must already be
     * assigned. Only two subscriptions start here directly: the profile load and the photo-message
     * flag.
     */
    @Inject
    public MiniProfileViewModel(@NonNull ProfileRepository profileRepository,
                                @NonNull BouncerRepository bouncerRepository,
                                @NonNull VideoRepository videoRepository,
                                @NonNull ChatRepository chatRepository,
                                @NonNull SnsProfileRepository snsProfileRepository,
                                @NonNull RxTransformer transformer,
                                @NonNull SnsAppSpecifics appSpecifics,
                                @NonNull SnsClock snsClock,
                                @NonNull ConfigRepository configRepository,
                                @NonNull SnsLeaderboardsRepository snsLeaderboardsRepository,
                                @NonNull LevelRepository levelsRepo,
                                @NonNull NextDateRepository nextDateRepository,
                                @NonNull SnsFeatures snsFeatures) {
        this.mProfileRepository = profileRepository;
        this.mBouncerRepository = bouncerRepository;
        this.mVideoRepository = videoRepository;
        this.mChatRepository = chatRepository;
        this.mSnsProfileRepository = snsProfileRepository;
        this.mSnsLeaderboardsRepository = snsLeaderboardsRepository;
        this.mConfigRepository = configRepository;
        this.mLevelsRepo = levelsRepo;
        this.mNextDateRepository = nextDateRepository;
        this.mTransformer = transformer;
        this.mClock = snsClock;

        mMiniProfile = new MutableLiveData<>();
        mAddedBouncer = new MutableLiveData<>();
        mBouncerError = new MutableLiveData<>();
        mBouncerRemoved = new MutableLiveData<>();
        mMiniProfileError = new MutableLiveData<>();
        mBanResult = new MutableLiveData<>();
        mBanError = new MutableLiveData<>();
        mDeleteUserResult = new MutableLiveData<>();
        mDeleteUserError = new MutableLiveData<>();
        // The switchMap runs on the io scheduler. Newer params cancel a disk fetch that is still
        // in flight.
        mParamsUpdates = mParams
                .observeOn(Schedulers.io())
                .switchMap((pair) -> {
                    String userId = pair.first;
                    SnsVideo video = pair.second;
                    // Only a video whose data is not yet available is read from disk first, and
                    // the userId is zipped back so downstream still receives a (userId, video)
                    // pair. A null video, or one already loaded, passes straight through.
                    if (video != null && !video.isDataAvailable()) {
                        return Observable.zip(
                                Observable.just(userId),
                                video.fetchIfNeededFromDisk()
                                        .subscribeOn(Schedulers.io())
                                        .toObservable(),
                                Pair::create
                        );
                    } else {
                        return Observable.just(pair);
                    }
                })
                .distinctUntilChanged()
                .replay(1)
                .refCount();
        final Observable<SnsMiniProfile> miniProfile = mParamsUpdates
                .switchMap((paramPair) -> {
                            String userId = paramPair.first;
                            SnsUserDetails userDetails = paramPair.second != null ? paramPair.second.getUserDetails() : null;
                            // The second lookup argument comes from the video's user details, not
                            // from the signed-in user, and it is null when there is no video.
                            String loggedUserId = userDetails != null ? userDetails.getUser().getObjectId() : null;
                            // Ids accepted by UserIds.isTmgUserId go through the network-user-id
                            // lookup; all other ids use the regular lookup.
                            if (UserIds.isTmgUserId(userId)) {
                                return mProfileRepository.getMiniProfileFromNetworkUserId(userId, loggedUserId)
                                        .toObservable();
                            } else {
                                return mProfileRepository.getMiniProfile(userId, loggedUserId)
                                        .toObservable();
                            }
                        }
                )
                .replay(1)
                .refCount();
        // Delivers results on the main thread, because setValue must be called there. Errors go to
        // mMiniProfileError instead of mMiniProfile.
        mDisposable.add(miniProfile.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mMiniProfile::setValue, mMiniProfileError::setValue));
        // Resolves the app user again for every new profile value, including the toggled copy
        // written by toggleFollowing.
        mAppUser = Transformations.switchMap(mMiniProfile, (profile) ->
                new TaskLiveData<>(appSpecifics.getAppUserInBackground(profile)));

        // A config error maps to false rather than failing, so chat then reads as disabled for
        // that profile.
        mIsChatEnabled = CompositeLiveData.zip(
                true,
                Transformations.switchMap(mMiniProfile, profile ->
                        fromPublisher(mConfigRepository.getCrossNetworkCompatibilityConfig()
                                .map(config -> config.isMiniProfileChatActionsEnabled(profile.getUserDetails().getSocialNetwork().name()))
                                .onErrorReturnItem(false)
                                .toFlowable(BackpressureStrategy.BUFFER)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        )),
                mAppUser,
                (isChatActionsAllowedInFlagsWithSocialNetwork, currentUser) -> {
                    // Stays null until both inputs have values, so observers can treat null as
                    // still loading.
                    if (isChatActionsAllowedInFlagsWithSocialNetwork == null || currentUser == null)
                        return null;
                    else
                        return new Pair<>(isChatActionsAllowedInFlagsWithSocialNetwork, currentUser.canReceiveChats());
                    });

        // Say-hi in the new design needs both live config flags to be true.
        Observable<Boolean> isMiniProfileNewDesign = mConfigRepository.getLiveConfig()
                .map(it -> it.isSayHiEnabled() && it.getMiniProfileNewDesignSayHiEnabled());

        // True only when there is no existing conversation, chat actions are allowed, the app user
        // can receive chats and say-hi is enabled. For example, an existing conversation gives
        // false whatever the flags say. The result is null while any input is missing.
        mIsSayHiEnabled = CompositeLiveData.zip(
                true,
                mMiniProfile,
                mIsChatEnabled,
                fromPublisher(isMiniProfileNewDesign.onErrorReturnItem(false)
                        .toFlowable(BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.io())
                ),
                (miniProfileValue, isChatEnabledValue, isSayHiEnabledValue) -> {
                    if (miniProfileValue == null || isChatEnabledValue == null || isSayHiEnabledValue == null) {
                        return null;
                    } else {
                        return !miniProfileValue.getHasConversation()
                                && isChatEnabledValue.first
                                && isChatEnabledValue.second
                                && isSayHiEnabledValue;
                    }
                }
        );

        // A config error becomes false, so the bouncer feature reads as off.
        mIsBouncerEnabled = fromPublisher(mConfigRepository.getLiveConfig()
                .map(LiveConfig::getBouncersEnabled)
                .onErrorReturnItem(false)
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io()));

        // Stored in a plain field rather than LiveData, so canStreamerSendPhotoMessages returns a
        // snapshot. The field is updated on every live config emission.
        mDisposable.add(
                mConfigRepository.getLiveConfig()
                        .map(LiveConfig::getStreamerCanSendPhotoMessages)
                        .onErrorReturnItem(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((streamerCanSendPhotoMessages -> {
                            mStreamerCanSendPhotoMessages = streamerCanSendPhotoMessages;
                        }))
        );

        // Loads admin configs for the signed-in user, routing the id the same way as the profile
        // load. Success and failure are both wrapped in Result, so the Flowable never errors and
        // the two maps below can split the outcome.
        LiveData<Result<SnsLiveAdminConfigs>> currentUserLiveAdminConfigs = fromPublisher(mProfileRepository
                .getCurrentUser()
                .flatMap(user -> {
                    String userId = user.getObjectId();
                    if (UserIds.isTmgUserId(userId)) {
                        return mProfileRepository.getLiveAdminConfigsFromNetworkUserId(userId);
                    } else {
                        return mProfileRepository.getLiveAdminConfigs(userId);
                    }
                })
                .compose(mTransformer.composeSingleSchedulers())
                .<Result<SnsLiveAdminConfigs>>map(Result::success)
                .onErrorReturn(Result::fail)
                .toFlowable());

        // This map and the next share one source, and each exposes one field of the same Result.
        mCurrentUserAdminConfig = Transformations.map(
                currentUserLiveAdminConfigs,
                result -> result == null ? null : result.data
        );
        mCurrentUserAdminConfigError = Transformations.map(
                currentUserLiveAdminConfigs,
                result -> result == null ? null : result.error
        );

        // Reloaded for each profile value. A profile without user details switches to an empty
        // MutableLiveData, so no new config or error is emitted for it.
        LiveData<Result<SnsLiveAdminConfigs>> userLiveAdminConfigs = Transformations
                .switchMap(mMiniProfile, profile -> {
                    if (profile.getUserDetails() == null) {
                        return new MutableLiveData<>();
                    }
                    String userId = profile.getUserDetails().getUser().getObjectId();
                    // The viewed user's id picks between the network-user-id lookup and the
                    // regular lookup, just as the profile load does.
                    return fromPublisher(
                            (UserIds.isTmgUserId(userId)
                                    ? mProfileRepository.getLiveAdminConfigsFromNetworkUserId(userId)
                                    : mProfileRepository.getLiveAdminConfigs(userId))
                                    .compose(mTransformer.composeSingleSchedulers())
                                    .<Result<SnsLiveAdminConfigs>>map(Result::success)
                                    .onErrorReturn(Result::fail)
                                    .toFlowable()
                    );
                });
        mUserAdminConfig = Transformations.map(userLiveAdminConfigs,
                result -> result == null ? null : result.data
        );
        mUserAdminConfigError = Transformations.map(userLiveAdminConfigs,
                result -> result == null ? null : result.error
        );

        // Fetches the full profile by TMG user id for each mini profile. It feeds the last-active
        // label, the photos and the viewer level.
        final LiveData<Profile> snsProfile = Transformations.switchMap(
                mMiniProfile,
                profile -> {
                    if (profile.getUserDetails() != null) {
                        final String userId = profile.getUserDetails().getTmgUserId();
                        return fromPublisher(mSnsProfileRepository.getProfile(userId)
                                .compose(mTransformer.composeSchedulers())
                        );
                    } else {
                        return new MutableLiveData<>();
                    }
                }
        );

        mLastActiveLabel = Transformations.map(
                snsProfile,
                profile -> {
                    if (profile == null) {
                        return null;
                    } else {
                        // A profile without broadcast details, or without a most recent broadcast,
                        // gives a null label.
                        return getLastActiveDate(profile.getUserBroadcastDetails());
                    }
                }
        );

        mUserPhotos = Transformations.map(
                snsProfile,
                profile -> {
                    if (profile == null) {
                        return null;
                    } else {
                        return profile.profileImages;
                    }
                }
        );

        // getVisibleBadge is recomputed whenever the profile, an added bouncer or a removal
        // arrives. It reads only the current mini profile value, so the two bouncer sources only
        // trigger re-evaluation.
        LiveData<Integer> showBadge = new CompositeLiveData<>(this::getVisibleBadge)
                .addSources(true, mMiniProfile, mAddedBouncer, mBouncerRemoved);
        // Each flag is true for exactly one code. For example, a top gifter who is also a bouncer
        // yields BADGE_TOP_GIFTER, so only the gifter flag is true.
        mBouncerBadgeVisible = Transformations.map(showBadge, (badge) -> badge == BADGE_BOUNCER);
        mTopStreamerBadgeVisible = Transformations.map(showBadge, (badge) -> BADGE_TOP_STREAMER == badge);
        mTopGifterBadgeVisible = Transformations.map(showBadge, (badge) -> BADGE_TOP_GIFTER == badge);

        // Emits the follower count only when it reaches the configured minimum, which defaults to
        // 10 on a config error. With a minimum of 10, seven followers emit nothing and twelve emit
        // 12. When nothing is emitted, the previous value stays in place.
        mFavorites = Transformations.switchMap(mMiniProfile, (profile) ->
                fromPublisher(mConfigRepository.getLiveConfig()
                        .map(LiveConfig::getMinFavoritesToShowInProfile)
                        .onErrorReturnItem(10)
                        .filter(followers -> profile.getTotalFollowers() >= followers)
                        .map(followers -> profile.getTotalFollowers())
                        .toFlowable(BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                )
        );

        // When the LEVELS feature is off, the level LiveData never receives a value.
        if (snsFeatures.isActive(SnsFeature.LEVELS)) {
            mUserLevel = createUserLevelLiveData(snsProfile);
        } else {
            mUserLevel = new MutableLiveData<>();
        }

        // When LAST_WEEKS_TOP_FANS is off, the rank is fixed at NONE and the leaderboard event
        // never fires.
        if (snsFeatures.isActive(SnsFeature.LAST_WEEKS_TOP_FANS)) {
            // Recomputed whenever either the fan list or the loaded profile emits.
            Observable<BotwRank> botw = Observable.combineLatest(
                    getLastWeeksFans(),
                    miniProfile,
                    (topFans, profile) -> {
                        // The profile's TMG user id is matched against each fan's network user id.
                        String currentUserId = profile.getUserDetails().getTmgUserId();
                        // Only the first three fans count, in list order: index 0 gives GOLD, 1
                        // gives SILVER and 2 gives BRONZE. For example, a match at index 2 of five
                        // fans gives BRONZE, while a match at index 3 is never checked and gives
                        // NONE.
                        for (int j = 0, size = Math.min(topFans.size(), 3); j < size; j++) {
                            SnsUserDetails fan = topFans.get(j).getUserDetails();
                            if (fan.getNetworkUserId().equals(currentUserId)) {
                                if (j == 0) {
                                    return BotwRank.GOLD;
                                } else if (j == 1) {
                                    return BotwRank.SILVER;
                                }
                                return BotwRank.BRONZE;
                            }
                        }
                        return BotwRank.NONE;
                    })
                    .onErrorReturnItem(BotwRank.NONE)
                    .subscribeOn(Schedulers.io());
            mLastWeeksTopFans = fromPublisher(botw.toFlowable(BackpressureStrategy.LATEST));

            // Fires once a click has happened and the params carry a video. Because this is
            // combineLatest, after the first click every later setParams with a video also emits
            // an event for that video's user.
            Observable<LiveDataEvent<SnsUserDetails>> o = Observable.combineLatest(
                    mOpenLeaderboardsSubject.filter(aBoolean -> aBoolean),
                    mParams.filter(p -> p.second != null),
                    (aBoolean, miniProfileInformation) -> new LiveDataEvent<>(miniProfileInformation.second.getUserDetails())
            );

            mOpenLeaderboardEvent = fromPublisher(o.toFlowable(BackpressureStrategy.LATEST));
        } else {
            // Set synchronously, so observers see NONE as soon as they attach.
            mLastWeeksTopFans = new MutableLiveData<>();
            ((MutableLiveData<BotwRank>) mLastWeeksTopFans).setValue(BotwRank.NONE);
            mOpenLeaderboardEvent = new MutableLiveData<>();
        }
    }

    /**
     * Emits the viewed user's current level only when the levels config enables the viewer profile
     * badge and the level's required points reach the live config minimum; otherwise nothing is
     * emitted. Until the levels config reports true, the filter blocks and no threshold exists.
     * The threshold stream is shared through replay(1).refCount() across the per-profile
     * switchMap, and distinctUntilChanged skips repeats of the same threshold. For example, with a
     * minimum of 500, a level requiring 300 points is dropped and one requiring 800 is emitted.
     * Errors go to an empty lambda, leaving the value unset.
     */
    private LiveData<Level> createUserLevelLiveData(LiveData<Profile> snsProfile) {
        // Wait for a LevelsConfig, to check if should show user's level in viewer profile
        Observable<Integer> minExperiencePointsToShow = mConfigRepository.getLevelsConfig()
                .map(LevelsConfig::getShouldShowViewerProfileBadge)
                .filter(b -> b)
                .flatMap(b -> mConfigRepository.getLiveConfig().map(LiveConfig::getMinViewerExperiencePointsShow))
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .replay(1)
                .refCount();

        // Build up our user viewer level based on whether or not levels should show for Mini profiles
        return LiveDataUtilsKt.switchMap(snsProfile, profile ->
                LiveDataUtilsKt.toLiveData(minExperiencePointsToShow.switchMap(
                        minExperiencePointsRequiredToShow ->
                                mLevelsRepo.getUserLevel(profile.getNetworkUserId())
                                        // If a viewer exists for the user profile
                                        .filter(it -> it.getViewer() != null)
                                        // Grab the current level
                                        .map(it -> it.getViewer().getCurrentLevel())
                                        // Don't show levels that are hidden
                                        .filter(it -> !it.isHidden())
                                        // If the level's required points meet the minimum to show
                                        .filter(it -> it.getPointsRequired() >= minExperiencePointsRequiredToShow)
                                        .subscribeOn(Schedulers.io())
                ), e -> {})
        );
    }

    /**
     * Returns up to three previous-week leaderboard entries for the video's owner. It returns an
     * empty list when the leaderboard config disables the previous-week feature or the params
     * carry no video. Each switchMap cancels the earlier fetch when the config or the params
     * change. The leaderboard type and period are passed as the literal strings shown, together
     * with the requested profile fields.
     */
    private Observable<List<SnsTopFansLeaderboardViewer>> getLastWeeksFans() {
        return mConfigRepository.getLeaderboardConfig()
                .switchMap(c -> {
                    if (c.getPreviousWeekTopEnabled()) {
                        return mParamsUpdates
                                .switchMap((paramPair) -> {
                                            if (paramPair.second != null) {
                                                return mSnsLeaderboardsRepository.getAllTimeLeaderboard(
                                                        paramPair.second.getUserDetails().getTmgUserId(), "DMD",
                                                        "PREVIOUS_WEEK", null, 3,
                                                        new SnsLeaderboardsRepository.FieldsBuilder("id")
                                                                .with("firstName")
                                                                .with("lastName")
                                                                .with("images")
                                                                .build())
                                                        .map(SnsLeaderboardPaginatedCollection::getItems)
                                                        .toObservable();
                                            } else {
                                                return Observable.just(Collections.<SnsTopFansLeaderboardViewer>emptyList());
                                            }
                                        }
                                );
                    } else {
                        return Observable.just(Collections.<SnsTopFansLeaderboardViewer>emptyList());
                    }
                });
    }


    /**
     * Drives the profile load and the leaderboard lookup; video may be null. Repeating equal
     * params causes no reload.
     */
    public void setParams(String userId, SnsVideo video) {
        mParams.onNext(Pair.create(userId, video));
    }

    /**
     * The subscription is not added to mDisposable, so onCleared does not cancel it, and the
     * result reaches no LiveData.
     */
    public void reportBroadcaster(String reasonType, SnsUserDetails reportedUser) {
        mVideoRepository.reportBroadcaster(reasonType, reportedUser)
                .compose(mTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    /**
     * Like reportBroadcaster, this call is untracked and exposes no result.
     */
    public void reportChatParticipant(String nextDateId, String contestantId, SnsUserDetails reportedUser) {
        mVideoRepository.reportLiveBroadcastChatParticipant(nextDateId, contestantId, reportedUser)
                .compose(mTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    /**
     * Runs as a Completable with the transformer's completable schedulers. It is untracked by
     * mDisposable, so it outlives onCleared.
     */
    public void reportNextDateParticipant(String nextDateId, String contestantId,
                                          String reason, String reportReason) {
        mNextDateRepository
                .reportContestant(nextDateId, contestantId, reason, reportReason)
                .compose(mTransformer.completableSchedulers())
                .subscribe(CompletableSubscriber.create());
    }

    /**
     * Success sets mAddedBouncer, which also re-triggers the badge computation; failure sets the
     * shared mBouncerError.
     */
    public void addBouncer(String broadcastId, String userId) {
        mDisposable.add(mBouncerRepository.addBouncer(broadcastId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAddedBouncer::setValue, mBouncerError::setValue));
    }

    /**
     * Success sets mBouncerRemoved, which re-triggers the badge computation; failure sets the same
     * error LiveData that addBouncer uses.
     */
    public void removeBouncer(String broadcastId, String userId) {
        mDisposable.add(mBouncerRepository.removeBouncer(broadcastId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mBouncerRemoved::setValue, mBouncerError::setValue));
    }

    /**
     * Synchronous repository read on the caller's thread.
     */
    public SnsUser getCurrentUser() {
        return mProfileRepository.getCurrentUserSync();
    }

    /**
     * Untracked by mDisposable and exposes no result to observers.
     */
    public void kickUser(String broadcastId, String userId, String kickType) {
        mBouncerRepository.kickUser(broadcastId, userId, kickType)
                .compose(mTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    /**
     * Sends BAN_USER_DURATION with every ban. The outcome is split into mBanResult and mBanError
     * on the main thread.
     */
    public void banUser(String userId) {
        mDisposable.add(mChatRepository.banUser(userId, BAN_USER_DURATION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mBanResult::setValue, mBanError::setValue));
    }

    /**
     * The outcome is split into mDeleteUserResult and mDeleteUserError on the main thread.
     */
    public void deleteUser(String userId) {
        mDisposable.add(mProfileRepository.deleteUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDeleteUserResult::setValue, mDeleteUserError::setValue));
    }

    /**
     * Optimistically toggle following
     */
    public void toggleFollowing() {
        // Does nothing before a profile has loaded. It must run on the main thread because of
        // setValue, and the new value re-triggers every switchMap built from mMiniProfile.
        SnsMiniProfile miniProfile = mMiniProfile.getValue();
        if (miniProfile != null) {
            mMiniProfile.setValue(miniProfile.withToggleFollowing());
        }
    }

    /**
     * Chooses a label resource and count from the gap between the latest broadcast's update time
     * and mClock. The result is null when there is no broadcast or the gap is not positive. For
     * example, an update at 10:00 read at 10:25 on the same day gives minutes-ago with 25.
     */
    @Nullable
    private Pair<Integer, Long> getLastActiveDate(@Nullable SnsUserBroadcastDetails details) {
        if (details == null || details.getMostRecentBroadcast() == null) {
            return null;
        }

        Integer descriptionResId = null;
        Long duration = null;
        Date lastActiveDate = new Date(details.getMostRecentBroadcast().getUpdatedAt());
        Date currentDate = new Date(mClock.currentTime());
        long diff = currentDate.getTime() - lastActiveDate.getTime();

        // A zero or negative gap means the timestamp is not in the past, so no label is produced.
        if (diff <= 0) {
            return null;
        } else if (DateUtils.isToday(lastActiveDate)) {
            // Under one hour the count is in minutes, otherwise in whole hours, truncated: 3.5
            // hours gives 3.
            if (diff < TimeUnit.HOURS.toMillis(1)) {
                descriptionResId = R.string.sns_streamer_profile_minutes_ago;
                duration = TimeUnit.MILLISECONDS.toMinutes(diff);
            } else {
                descriptionResId = R.string.sns_streamer_profile_hours_ago;
                duration = TimeUnit.MILLISECONDS.toHours(diff);
            }
        } else if (DateUtils.isPreviousDay(lastActiveDate, currentDate)) {
            // A previous-day broadcast can still be under an hour old; for example, 23:50 read at
            // 00:20 gives minutes-ago with 30 instead of yesterday.
            if (diff < TimeUnit.HOURS.toMillis(1)) {
                descriptionResId = R.string.sns_streamer_profile_minutes_ago;
                duration = TimeUnit.MILLISECONDS.toMinutes(diff);
            } else {
                // Yesterday carries no count, so duration stays null.
                descriptionResId = R.string.sns_streamer_profile_yesterday;
            }
        } else {
            int daysDiff = DateUtils.getDaysDifference(currentDate, lastActiveDate);
            // A gap of seven or more days leaves both values null, yet a Pair is still returned
            // rather than null.
            if (daysDiff < 7) {
                descriptionResId = R.string.sns_streamer_profile_days_ago;
                duration = (long) daysDiff;
            }
        }
        return new Pair<>(descriptionResId, duration);
    }

    /**
     * The priority order is top gifter, then top streamer, then bouncer. The first two checks need
     * user details; the bouncer check reads the profile itself.
     */
    private Integer getVisibleBadge() {
        SnsMiniProfile profile = getMiniProfile().getValue();
        if (profile == null) {
            return NO_BADGE;
        }

        SnsUserDetails userDetails = profile.getUserDetails();
        if (userDetails != null) {
            if (userDetails.isTopGifter()) {
                return BADGE_TOP_GIFTER;
            } else if (userDetails.isTopStreamer()) {
                return BADGE_TOP_STREAMER;
            }
        }

        if (profile.isBouncer()) {
            return BADGE_BOUNCER;
        } else {
            return NO_BADGE;
        }
    }

    public LiveData<SnsBouncer> getAddedBouncer() {
        return mAddedBouncer;
    }

    public LiveData<Throwable> getBouncerError() {
        return mBouncerError;
    }

    public LiveData<Boolean> getBouncerRemoved() {
        return mBouncerRemoved;
    }

    public LiveData<SnsMiniProfile> getMiniProfile() {
        return mMiniProfile;
    }

    public LiveData<SnsAppUser> getAppUser() {
        return mAppUser;
    }

    public LiveData<Throwable> getMiniProfileError() {
        return mMiniProfileError;
    }

    public LiveData<Boolean> getBanResult() {
        return mBanResult;
    }

    public LiveData<Throwable> getBanError() {
        return mBanError;
    }

    public SnsVideo createVideo(String broadcastId) {
        return mVideoRepository.createBroadcastObject(broadcastId);
    }

    public LiveData<Boolean> getDeleteUserResult() {
        return mDeleteUserResult;
    }

    public LiveData<Throwable> getDeleteUserError() {
        return mDeleteUserError;
    }

    public LiveData<SnsLiveAdminConfigs> getUserAdminConfig() {
        return mUserAdminConfig;
    }

    public LiveData<SnsLiveAdminConfigs> getCurrentUserAdminConfig() {
        return mCurrentUserAdminConfig;
    }

    public LiveData<Throwable> getUserAdminConfigError() {
        return mUserAdminConfigError;
    }

    public LiveData<Throwable> getCurrentUserAdminConfigError() {
        return mCurrentUserAdminConfigError;
    }

    public LiveData<Pair<Integer, Long>> getLastActiveLabel() {
        return mLastActiveLabel;
    }

    public LiveData<Boolean> isBouncerBadgeVisible() {
        return mBouncerBadgeVisible;
    }

    public LiveData<Boolean> isTopStreamerBadgeVisible() {
        return mTopStreamerBadgeVisible;
    }

    public LiveData<Boolean> isTopGifterBadgeVisible() {
        return mTopGifterBadgeVisible;
    }

    public LiveData<List<ProfilePhoto>> getUserPhotos() {
        return mUserPhotos;
    }

    public LiveData<Integer> getFavorites() {
        return mFavorites;
    }

    public LiveData<BotwRank> getLastWeeksTopFans() {
        return mLastWeeksTopFans;
    }

    /**
     * Each click emits true. The event chain still needs params with a video before it fires.
     */
    public void onLastWeeksTopFanClick() {
        mOpenLeaderboardsSubject.onNext(true);
    }

    /**
     * When LAST_WEEKS_TOP_FANS is off, this is an empty MutableLiveData that never fires.
     */
    public LiveData<LiveDataEvent<SnsUserDetails>> openLeaderboard() {
        return mOpenLeaderboardEvent;
    }

    public LiveData<Pair<Boolean, Boolean>> isChatEnabled() {
        return mIsChatEnabled;
    }

    public LiveData<Boolean> isSayHiEnabled() {
        return mIsSayHiEnabled;
    }

    public LiveData<Boolean> isBouncerEnabled() {
        return mIsBouncerEnabled;
    }

    /**
     * Snapshot of the last live config value, which is false before the config arrives.
     */
    public boolean canStreamerSendPhotoMessages() {
        return mStreamerCanSendPhotoMessages;
    }

    /**
     * Disposes every subscription in mDisposable, including the profile load, the photo flag, and
     * the confirmation and top-streamer URL calls. Report and kick calls are not tracked there.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposable.clear();
    }

    /**
     * Stays empty when the LEVELS feature is off.
     */
    public LiveData<Level> getUserViewerLevel() {
        return mUserLevel;
    }

    public LiveData<LiveDataEvent<String>> getChatConfirmationMessage() {
        return mChatConfirmationMessage;
    }

    public LiveData<String> getTopStreamerBadgeUrl() {
        return mTopStreamerBadgeUrl;
    }

    public LiveData<String> getTopStreamerDialogUrl() {
        return mTopStreamerDialogUrl;
    }

    /**
     * Subscribes to live config on each call and posts the message on every emission where
     * confirmation is enabled; a config error counts as enabled. Each such subscription stays in
     * mDisposable until onCleared.
     */
    public void showChatConfirmationMessage(String message) {
        mDisposable.add(
                mConfigRepository.getLiveConfig()
                        .map(LiveConfig::isMiniProfileChatConfirmationEnabled)
                        .onErrorReturnItem(true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isChatConfirmationMessageEnabled -> {
                            if (Boolean.TRUE.equals(isChatConfirmationMessageEnabled)) {
                                mChatConfirmationMessage.postValue(new LiveDataEvent<>(message));
                            }
                        })
        );
    }

    /**
     * Reads the same learn-more URL as openTopStreamerLearnMorePage but posts it to the badge
     * LiveData; a config error here is ignored.
     */
    public void clickTopStreamerBadge() {
        // There is no onErrorReturn, so a config failure ends this subscription without posting a
        // URL.
        mDisposable.add(
                mConfigRepository.getLiveConfig()
                        .map(LiveConfig::getTopStreamerConfig)
                        .map(TopStreamerConfig::getLearnMoreUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                mTopStreamerBadgeUrl::postValue, e -> {}
                        )
        );
    }

    /**
     * Same URL lookup as clickTopStreamerBadge, but posted to mTopStreamerDialogUrl. Errors are
     * dropped by the empty handler.
     */
    public void openTopStreamerLearnMorePage() {
        mDisposable.add(
                mConfigRepository.getLiveConfig()
                        .map(LiveConfig::getTopStreamerConfig)
                        .map(TopStreamerConfig::getLearnMoreUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                mTopStreamerDialogUrl::postValue, e -> {}
                        )
        );
    }
}
