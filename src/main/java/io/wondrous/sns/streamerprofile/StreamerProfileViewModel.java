/*
 * Backs the streamer profile screen. Its methods start Rx calls on the io scheduler and deliver
 * results on the main thread into LiveData fields, with the value and the error for each request
 * kept in separate fields. Subscriptions started in the constructor and the fetch methods are
 * registered with addDisposable, while the report methods subscribe without it. The loaded profile
 * drives mBattleWins, and toggleFollowing edits it in place. Two live-config flags are read in the
 * constructor: one through a LiveData and one cached in a plain field.
 */
package io.wondrous.sns.streamerprofile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;
import com.meetme.utils.rxjava.CompletableSubscriber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.TopFansConfig;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.StreamerProfileParams;
import io.wondrous.sns.data.model.metadata.StreamerProfile;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.util.SingleEventLiveData;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class StreamerProfileViewModel extends RxViewModel {

    /**
     * One hour, which is 3600 seconds. It is passed to ChatRepository.banUser as the ban length.
     */
    private static final int BAN_USER_DURATION = (int) TimeUnit.HOURS.toSeconds(1);

    /**
     * Most recent profile from getStreamerProfile(String). It is the source that mBattleWins
     * switches on, and toggleFollowing changes this same object and publishes it again.
     */
    private final MutableLiveData<StreamerProfile> mStreamerProfile = new MutableLiveData<>();
    private final MutableLiveData<Throwable> mStreamerProfileError = new MutableLiveData<>();

    private final MutableLiveData<SnsLiveAdminConfigs> mUserAdminConfigs = new MutableLiveData<>();
    private final SingleEventLiveData<Throwable> mUserAdminConfigsError = new SingleEventLiveData<>();

    private final MutableLiveData<SnsLiveAdminConfigs> mCurrentUserAdminConfigs = new MutableLiveData<>();
    private final SingleEventLiveData<Throwable> mCurrentUserAdminConfigsError = new SingleEventLiveData<>();

    private final MutableLiveData<Boolean> mBanResult = new MutableLiveData<>();
    private final MutableLiveData<Throwable> mBanError = new MutableLiveData<>();

    private final MetadataRepository mMetadataRepository;
    private final VideoRepository mVideoRepository;
    private final BattlesRepository mBattlesRepository;
    private final RxTransformer mTransformer;
    private final ProfileRepository mProfileRepository;
    private final ChatRepository mChatRepository;
    private final LevelBadgeSourceUseCase mLevelBadgeSourceUseCase;
    private final LiveData<Boolean> mShowNewMiniProfile;
    private final LiveData<Integer> mBattleWins;
    /**
     * Written on the main thread each time the live config emits. It stays at the boolean default
     * false until the first emission arrives.
     */
    private boolean mTopFanSectionEnabled;

    @Inject
    public StreamerProfileViewModel(
            MetadataRepository metadataRepository,
            VideoRepository videoRepository,
            BattlesRepository battlesRepository,
            RxTransformer transformer,
            ProfileRepository profileRepository,
            ChatRepository chatRepository,
            ConfigRepository configRepository,
            LevelBadgeSourceUseCase levelBadgeSourceUseCase) {

        mMetadataRepository = metadataRepository;
        mVideoRepository = videoRepository;
        mBattlesRepository = battlesRepository;
        mTransformer = transformer;
        mProfileRepository = profileRepository;
        mChatRepository = chatRepository;
        mLevelBadgeSourceUseCase = levelBadgeSourceUseCase;

        // An error from the live config becomes an empty stream, so this LiveData simply never
        // gets a value instead of failing.
        mShowNewMiniProfile = LiveDataUtilsKt.toLiveData(configRepository.getLiveConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(LiveConfig::isMiniProfileNewDesignEnabled));

        // Each new profile replaces the battles-config source built for the previous one, so the
        // count shown always belongs to the current profile.
        mBattleWins = Transformations.switchMap(mStreamerProfile, streamerProfile -> {
            // A profile with null counts is treated as having zero wins.
            final int totalBattleWins = streamerProfile.counts != null ? streamerProfile.counts.getTotalBattleWins() : 0;
            if (totalBattleWins <= 0) {
                // Returning null from switchMap removes the previous source, so a profile with no
                // wins emits no new count.
                return null;
            }
            // The count is emitted only while all three config checks pass. For example, with 12
            // wins and a minimum of 10, the value 12 is emitted. With a minimum of 20, or with
            // battles disabled, nothing is emitted. A later config emission runs the checks again.
            return LiveDataReactiveStreams.fromPublisher(configRepository.getBattlesConfig()
                    .filter(BattlesConfig::getBattlesEnabled)
                    .filter(BattlesConfig::getCanShowBattleWinsInStreamerProfile)
                    .filter(c -> totalBattleWins >= c.getMinimumWinsStreamerProfile())
                    .map(c -> totalBattleWins)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toFlowable(BackpressureStrategy.LATEST));
        });

        // Keeps the top-fan flag current for isTopFanSectionEnabled, which reads the field
        // synchronously instead of observing it.
        addDisposable(configRepository.getLiveConfig()
                .map(LiveConfig::getTopFansConfig)
                .map(TopFansConfig::isTopFanSectionInStreamerProfileEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isEnabled -> mTopFanSectionEnabled = isEnabled));
    }

    /**
     * Each call builds a new LiveData with its own subscription. Errors end the stream silently,
     * so the caller gets no value.
     */
    public LiveData<LevelBadgeSourceUseCase.LevelProfileBadgeItem> getBadgeSource(String countryCode) {
        return LiveDataUtilsKt.toLiveData(mLevelBadgeSourceUseCase.getBadgeSource(countryCode)
                .onErrorResumeNext(Observable.empty()) // Silent fail
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    public void getStreamerProfile(String networkName, String networkUserId) {
        // Builds the combined id from the network name and the network user id, then reuses the
        // single-id overload.
        getStreamerProfile(UserIds.getTmgUserId(networkName, networkUserId));
    }

    public void getStreamerProfile(String tmgUserId) {
        // Asks for four sections of the profile: top fans, counters, broadcast and battles. A
        // success replaces mStreamerProfile, which also triggers mBattleWins. A failure sets only
        // the error field and leaves any earlier profile in place.
        final List<String> streamerProfileParams = Arrays.asList(
                StreamerProfileParams.TOP_FANS.getValue(),
                StreamerProfileParams.COUNTERS.getValue(),
                StreamerProfileParams.BROADCAST.getValue(),
                StreamerProfileParams.BATTLES.getValue());
        addDisposable(mMetadataRepository.getStreamerProfile(tmgUserId, streamerProfileParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mStreamerProfile::setValue,
                        mStreamerProfileError::setValue));
    }

    private Single<SnsLiveAdminConfigs> getLiveAdminConfigs(String userId) {
        // Picks the lookup by id format: ids that UserIds recognises are resolved through the
        // network-user-id call, and all others through the direct call.
        return UserIds.isTmgUserId(userId)
                ? mProfileRepository.getLiveAdminConfigsFromNetworkUserId(userId)
                : mProfileRepository.getLiveAdminConfigs(userId);
    }

    public void fetchUserAdminConfig(String userId) {
        addDisposable(getLiveAdminConfigs(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mUserAdminConfigs::setValue, mUserAdminConfigsError::setValue));
    }

    public void fetchCurrentUserAdminConfig() {
        // Runs two steps in order: it loads the current user, then fetches admin configs for that
        // user's object id. A failure in either step goes to mCurrentUserAdminConfigsError.
        addDisposable(mProfileRepository.getCurrentUser()
                .flatMap(user -> getLiveAdminConfigs(user.getObjectId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCurrentUserAdminConfigs::setValue, mCurrentUserAdminConfigsError::setValue));
    }

    public void banUser(String targetUserId) {
        // Every ban uses the fixed one-hour duration. The Boolean result and any error go to
        // separate LiveData fields.
        addDisposable(mChatRepository.banUser(targetUserId, BAN_USER_DURATION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mBanResult::setValue, mBanError::setValue));
    }

    public LiveData<StreamerProfile> getStreamerProfile() {
        return mStreamerProfile;
    }

    public LiveData<Throwable> getStreamerProfileError() {
        return mStreamerProfileError;
    }

    public LiveData<SnsLiveAdminConfigs> getUserAdminConfigs() {
        return mUserAdminConfigs;
    }

    public LiveData<Throwable> getUserAdminConfigsError() {
        return mUserAdminConfigsError;
    }

    public LiveData<SnsLiveAdminConfigs> getCurrentUserAdminConfigs() {
        return mCurrentUserAdminConfigs;
    }

    public LiveData<Throwable> getCurrentUserAdminConfigsError() {
        return mCurrentUserAdminConfigsError;
    }

    public LiveData<Boolean> getBanResult() {
        return mBanResult;
    }

    public LiveData<Throwable> getBanError() {
        return mBanError;
    }

    /**
     * Inverts the follow flag locally without a network call and re-publishes the same object.
     * setValue runs only when a profile has loaded, so nothing is published before then.
     */
    public void toggleFollowing() {
        StreamerProfile data = mStreamerProfile.getValue();

        if (data != null && data.getRelations() != null) {
            data.getRelations().setFollowing(!data.getRelations().getFollowing());
        }

        // The profile is published again even when relations is null and nothing was flipped, so
        // observers still receive a refresh.
        if (data != null) {
            mStreamerProfile.setValue(data);
        }
    }

    public void reportBroadcaster(String broadcastId, SnsUserDetails user) {
        // Fire-and-forget: the result goes to a stub subscriber and is not exposed through any
        // LiveData. The subscription is not registered with addDisposable.
        mVideoRepository.reportBroadcaster(broadcastId, user)
                .compose(mTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    public void reportChatParticipant(String broadcastId, String userId, SnsUserDetails reporter) {
        mVideoRepository.reportLiveBroadcastChatParticipant(broadcastId, userId, reporter)
                .compose(mTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    public SnsVideo createVideo(String videoId) {
        // Runs synchronously on the caller's thread and returns whatever the repository builds.
        return mVideoRepository.createBroadcastObject(videoId);
    }

    public void reportBattlesStreamer(String battleId, String streamerId) {
        // Follows the same fire-and-forget pattern as the other report methods, using the
        // Completable scheduler transformer.
        mBattlesRepository.reportBattleStreamer(battleId, streamerId)
                .compose(mTransformer.completableSchedulers())
                .subscribe(CompletableSubscriber.create());
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return mShowNewMiniProfile;
    }

    public LiveData<Integer> getBattleWins() {
        return mBattleWins;
    }

    public boolean isTopFanSectionEnabled() {
        // Returns the cached flag and does not wait for the config. It reads false before the
        // first config emission.
        return mTopFanSectionEnabled;
    }
}
