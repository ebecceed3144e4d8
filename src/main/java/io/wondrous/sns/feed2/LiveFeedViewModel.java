/*
 * Drives a paged feed of live broadcasts: the caller supplies a data-source factory, from which a
 * PagedList of VideoItem is built and its battle tags resolved against suggested tags, while the
 * factory's error stream becomes an empty-screen variant, a ban expiry and visibility flags. Live,
 * battles and video config streams are turned into feature-flag LiveData and auto-refresh
 * settings. A tapped broadcast goes through a subject, is debounced by the configured join delay
 * and becomes a one-shot event with launch parameters. setDataSourceFactory must be called before
 * any list, error or loading state appears, and setFeedType drives the empty-screen style and the
 * streamer-age flag.
 */
package io.wondrous.sns.feed2;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.meetme.util.time.SnsClock;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.EmptyScreenVariant;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.broadcast.LiveBroadcastIntentParams;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.battles.TagResolver;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.NextDateConfig;
import io.wondrous.sns.data.config.NextDateLiveFeedConfig;
import io.wondrous.sns.data.config.TopStreamerConfig;
import io.wondrous.sns.data.config.VideoConfig;
import io.wondrous.sns.data.config.VideoFeedConfig;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.UpgradeRequiredException;
import io.wondrous.sns.data.model.CompositeLiveData;
import io.wondrous.sns.data.model.DistinctMediatorLiveData;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.battles.SnsTag;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import static com.meetme.util.Objects.requireNonNull;
import static com.meetme.util.androidx.lifecycle.LiveDataUtilsKt.toLiveData;
import static io.wondrous.sns.EmptyScreenVariant.MAINTENANCE;
import static io.wondrous.sns.EmptyScreenVariant.NO_CONNECTION;
import static io.wondrous.sns.EmptyScreenVariant.SUSPENDED;
import static io.wondrous.sns.EmptyScreenVariant.UPGRADE_APP;

public class LiveFeedViewModel extends RxViewModel {

    /**
     * Items per page; the initial load hint is twice this, so the first load asks for 40 items.
     */
    private static final int PAGE_SIZE = 20;

    private static final String TAG = LiveFeedViewModel.class.getSimpleName();

    private final SnsClock mClock;
    private final LiveFlags mLiveFlags;

    /**
     * Non-null only while the latest data-source error is an SnsBannedException; setUserVisible
     * reads it to reload once the ban has passed.
     */
    private final LiveData<Date> mBannedUntil;
    private final LiveData<EmptyScreenVariant> mErrorReason;

    private final FollowRepository mFollowRepository;
    private final RxTransformer mRxTransformer;
    private final ConfigRepository mConfigRepository;

    /**
     * Set true by setDataSourceFactory and by invalidation of the current data source, and set
     * false when a new PagedList is emitted.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    // NOTE: mDataSourceFactory should never be null (it might error though)
    private final MutableLiveData<ErrorDataSource.Factory<String, VideoItem>> mDataSourceFactory = new MutableLiveData<>();

    /**
     * Data source behind the most recently emitted PagedList, replaced on every emission;
     * getLastScore reads it.
     */
    private DataSource mDataSource;

    private final LiveData<List<SnsTag>> mBattleTags;

    private final CompositeLiveData<PagedList<VideoItem>> mVideos;
    private final LiveData<Boolean> mEmpty;
    private final LiveData<Boolean> mErrorVisible;
    private final LiveData<Boolean> mListVisible;
    private final LiveData<Boolean> mEmptyVisible;
    private final LiveData<Boolean> mRefreshEnabled;
    private final LiveData<Boolean> mBattleTagEnabled;
    private final LiveData<Boolean> mVsIconEnabled;
    private final LiveData<NextDateLiveFeedConfig> mNextDateLiveFeedConfig;
    private final LiveData<Boolean> mStreamerAgeEnabled;
    private final LiveData<Boolean> mStreamDescriptionsEnabled;
    private final LiveData<Boolean> mShowNewMiniProfile;

    private LiveData<SnsUser> mCurrentUser;
    /**
     * No-op observer kept on mCurrentUser so the reactive-streams LiveData stays subscribed
     * without UI observers and isCurrentUser can read its value; it is removed in onCleared.
     */
    private final Observer<SnsUser> mCurrentUserObserver = user -> {};

    private final LiveData<Boolean> mTopStreamerEnabled;
    /**
     * Filled only by onTopStreamerBadgeClicked; no other method writes it.
     */
    private MutableLiveData<String> mTopStreamerBadgeUrl = new MutableLiveData<>();
    private MutableLiveData<String> mTopStreamerLearnMoreUrl = new MutableLiveData<>();

    private final MediatorLiveData<LiveFeedEmptyType> mLiveFeedEmptyType;
    /**
     * Written only by setFeedType; read by the streamer-age flag and the empty-style logic.
     */
    private final DistinctMediatorLiveData<LiveFeedTab> mFeedType = new DistinctMediatorLiveData<>();

    private final LiveData<Boolean> mNextDateDecorationEnabled;
    private final LiveData<Boolean> mNextDateBlindDateEnabled;

    /**
     * Default of five minutes, 300000 ms, until live config overrides both values.
     */
    private boolean mAutoRefreshEnabled;
    private long mAutoTimerRefreshMillis = TimeUnit.MINUTES.toMillis(5);
    /**
     * elapsedRealtime stamp of the last emitted PagedList; 0 means no list yet, which blocks the
     * timed refresh in setUserVisible.
     */
    long mLastReload = 0L;

    /**
     * Debounce window for broadcast selections: a timer of the configured join delay, or an empty
     * stream when the delay is zero or less.
     */
    private final Observable<Long> mJoinDelay;
    private final LiveData<LiveDataEvent<LiveBroadcastIntentParams>> mBroadcastIntentParams;
    /**
     * onBroadcastSelected pushes here; mBroadcastIntentParams consumes it.
     */
    private final PublishSubject<BroadcastHelper> mVideoItemSubject = PublishSubject.create();

    @Inject
    LiveFeedViewModel(
            ProfileRepository profileRepository,
            ConfigRepository configRepository,
            FollowRepository followRepository,
            BattlesRepository battlesRepository,
            SnsAppSpecifics appSpecifics,
            RxTransformer rxTransformer,
            SnsClock clock,
            LiveFlags liveFlags,
            VideoRepository videoRepository) {
        mClock = clock;
        mLiveFlags = liveFlags;
        mFollowRepository = followRepository;
        mRxTransformer = rxTransformer;
        mConfigRepository = configRepository;

        // switchMap moves the error source to whichever factory is current, so errors from a
        // replaced factory stop being seen.
        final LiveData<Throwable> mLiveError = Transformations.switchMap(mDataSourceFactory, it -> it.liveError);

        // bannedUntilTimestamp goes to the Date constructor, so it is taken as epoch milliseconds;
        // any other error, or none, gives null.
        this.mBannedUntil = Transformations.map(mLiveError, throwable -> {
            if (throwable instanceof SnsBannedException) {
                return new Date(((SnsBannedException) throwable).bannedUntilTimestamp);
            }
            return null;
        });
        // A null error means no error screen; an unrecognised error type falls back to
        // MAINTENANCE, the same screen as TemporarilyUnavailableException.
        mErrorReason = Transformations.map(mLiveError, throwable -> {
            if (throwable == null) {
                return null;
            } else if (throwable instanceof UpgradeRequiredException) {
                return UPGRADE_APP;
            } else if (throwable instanceof ConnectionFailedException) {
                return NO_CONNECTION;
            } else if (throwable instanceof TemporarilyUnavailableException) {
                return MAINTENANCE;
            } else if (throwable instanceof SnsBannedException) {
                return SUSPENDED;
            } else {
                return MAINTENANCE;
            }
        });

        // Placeholders are on, so the list reports its full size while pages load; initial load is
        // 2 × 20 = 40.
        final PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(PAGE_SIZE * 2)
                .build();

        // Each new factory gets a fresh LivePagedList; a null result leaves the switchMap with no
        // source, so no list is emitted.
        final LiveData<PagedList<VideoItem>> liveList = Transformations.switchMap(mDataSourceFactory,
                it -> it == null ? null : buildLiveList(it, config, mLoading));

        // A failed tag request becomes an empty list, so tag resolution still runs and the feed is
        // not held back by it.
        mBattleTags = LiveDataReactiveStreams.fromPublisher(battlesRepository.getSuggestedTags()
                .onErrorReturnItem(Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .toFlowable());

        // Update the List with Battle Tag after resolving with the suggested ones
        mVideos = new CompositeLiveData<>(() -> updateList(liveList.getValue(), mBattleTags.getValue()))
                .addSources(false, liveList, mBattleTags);

        // A list that has not arrived yet (null) counts as not empty; only a loaded list with no
        // items is empty.
        mEmpty = Transformations.map(mVideos, videos -> isListEmpty(videos));
        mErrorVisible = Transformations.map(mErrorReason, it -> it != null);
        mListVisible = Transformations.map(mErrorVisible, it -> !it);
        // Refresh stays enabled with no error or a suspension; every other error disables it.
        mRefreshEnabled = Transformations.map(mErrorReason, it -> it == null || it == SUSPENDED);
        // Config errors become an empty stream, so this LiveData simply never emits instead of
        // failing; the other config-backed flags below follow the same rule.
        mStreamDescriptionsEnabled = toLiveData(mConfigRepository.getLiveConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(LiveConfig::isStreamDescriptionEnabled));

        // True only when the config tab list is non-null and non-empty, a tab is set and the list
        // contains it; e.g. tabs [TRENDING] with tab FOLLOWING gives false.
        mStreamerAgeEnabled = CompositeLiveData.zip(true, toLiveData(mConfigRepository.getLiveConfig()
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io())
                        .map(LiveConfig::getVideoFeedConfig)
                        .map(VideoFeedConfig::getStreamerAgeEnabledForTabs)), mFeedType,
                (streamerAgeEnabledForTabs, liveFeedTab) ->
                        Boolean.valueOf(
                                streamerAgeEnabledForTabs != null
                                        && !streamerAgeEnabledForTabs.isEmpty()
                                        && liveFeedTab != null
                                        && streamerAgeEnabledForTabs.contains(liveFeedTab)));

        mShowNewMiniProfile = toLiveData(mConfigRepository.getLiveConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(LiveConfig::isMiniProfileNewDesignEnabled));

        mCurrentUser = LiveDataReactiveStreams.fromPublisher(profileRepository.getCurrentUser()
                .subscribeOn(Schedulers.io())
                .toFlowable()
                .onErrorResumeNext(Flowable.empty()));
        // observeForever keeps the profile subscription alive until onCleared removes this
        // observer.
        mCurrentUser.observeForever(mCurrentUserObserver);

        mTopStreamerEnabled = LiveDataReactiveStreams.fromPublisher(
                configRepository.getLiveConfig()
                        .onErrorResumeNext(Observable.empty())
                        .map(LiveConfig::getTopStreamerConfig)
                        .map(TopStreamerConfig::isEnabled)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .subscribeOn(Schedulers.io())
        );

        // Both inputs must be exactly TRUE; a null from either source counts as false, so nothing
        // shows before the first list arrives.
        mEmptyVisible = new CompositeLiveData<>(() -> (Boolean.TRUE.equals(mListVisible.getValue()) && Boolean.TRUE.equals(mEmpty.getValue())))
                .addSources(true, mEmpty, mListVisible);

        // Used only to pick the empty-screen style for tabs other than FOLLOWING.
        final LiveData<Boolean> isAdvancedFiltersEnabled = LiveDataReactiveStreams.fromPublisher(
                mConfigRepository.getLiveConfig()
                        .onErrorResumeNext(Observable.empty())
                        .map(LiveConfig::getVideoFeedConfig)
                        .map(VideoFeedConfig::isAdvancedFiltersEnabled)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .subscribeOn(Schedulers.io())
        );

        // The empty style is decided once: the first feed type removes both sources, so later
        // setFeedType calls never change it.
        mLiveFeedEmptyType = new DistinctMediatorLiveData<>();
        mLiveFeedEmptyType.addSource(mFeedType, (tab) -> {
            mLiveFeedEmptyType.removeSource(mFeedType);
            mLiveFeedEmptyType.removeSource(isAdvancedFiltersEnabled);
            // FOLLOWING is decided at once; any other tab waits for the first advanced-filters
            // value before choosing.
            if (tab == LiveFeedTab.FOLLOWING) {
                mLiveFeedEmptyType.setValue(LiveFeedEmptyType.FOLLOWING_TAB);
            } else {
                mLiveFeedEmptyType.addSource(isAdvancedFiltersEnabled, (pair) -> {
                    // Removed after its first value, so a later config change does not switch
                    // between CHANGE_FILTERS and START_BROADCAST.
                    mLiveFeedEmptyType.removeSource(isAdvancedFiltersEnabled);
                    if (Boolean.TRUE.equals(pair)) {
                        mLiveFeedEmptyType.setValue(LiveFeedEmptyType.CHANGE_FILTERS);
                    } else {
                        mLiveFeedEmptyType.setValue(LiveFeedEmptyType.START_BROADCAST);
                    }
                });
            }
        });

        mBattleTagEnabled = toLiveData(mConfigRepository.getBattlesConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(BattlesConfig::getBattleTagInFeedEnabled));

        mVsIconEnabled = toLiveData(mConfigRepository.getBattlesConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(BattlesConfig::getVsIconInFeedEnabled));

        // Shared next-date config stream, feeding two flags and the withLatestFrom step of the
        // broadcast parameters.
        Flowable<NextDateConfig> nextDateConfig = mConfigRepository
                .getLiveConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(LiveConfig::getNextDateConfig)
                .toFlowable(BackpressureStrategy.LATEST);

        Flowable<Boolean> nextDateDecorationFlowable = nextDateConfig
                .map(NextDateConfig::getDecorateHotSectionItem);
        mNextDateDecorationEnabled = toLiveData(nextDateDecorationFlowable);

        Flowable<Boolean> nextDateBlindDateFlowable =
                nextDateConfig.map(dateConfig -> dateConfig.getBlindDateConfig().getEnabled());
        mNextDateBlindDateEnabled = toLiveData(nextDateBlindDateFlowable);

        mNextDateLiveFeedConfig = toLiveData(mConfigRepository
                .getLiveConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(LiveConfig::getNextDateLiveFeedConfig));

        // Copies auto-refresh settings on the main thread on every live config emission, so
        // setUserVisible sees the latest values.
        addDisposable(mConfigRepository.getLiveConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((liveConfig) -> {
                    mAutoRefreshEnabled = liveConfig.getLiveFeedRefreshEnabled();
                    mAutoTimerRefreshMillis = liveConfig.getLiveFeedTimerRefreshMillis();
                }));

        // cache() holds the mapped config delay so it is fetched once; each debounce subscription
        // then gets a timer of that many milliseconds, or an empty stream when it is zero or less,
        // which lets the item through without waiting.
        mJoinDelay = mConfigRepository.getVideoConfig()
                .subscribeOn(Schedulers.io())
                .map(VideoConfig::getJoinPresentationDelayMillis)
                .cache()
                .switchMap(delayMillis ->
                        delayMillis <= 0 ? Observable.empty() : Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                );

        // Debounce keeps only the last selection in the window; e.g. with a 500 ms delay, taps 200
        // ms apart emit only the second, 500 ms after it. withLatestFrom drops selections made
        // before both next-date streams have emitted once.
        mBroadcastIntentParams = LiveDataReactiveStreams.fromPublisher(mVideoItemSubject
                .debounce(v -> mJoinDelay)
                .subscribeOn(Schedulers.computation())
                .toFlowable(BackpressureStrategy.LATEST)
                .withLatestFrom(
                        nextDateDecorationFlowable,
                        nextDateBlindDateFlowable,
                        (helper, ndDecoration, ndBlindDate) -> {
                            // Only active videos go into the list handed to the broadcast screen.
                            List<SnsVideo> snapshot = new ArrayList<>();
                            for (VideoItem item : helper.snapshot) {
                                if (item.video.isActive()) {
                                    snapshot.add(item.video);
                                }
                            }

                            String source = helper.source;
                            // Blind-date mode takes precedence; the next-date rename applies only
                            // when the blind-date branch does not.
                            if (ndBlindDate && helper.videoItem.metadata.isBlindDateModeActivated) {
                                source = getBlindDateSource(source);
                            } else if (ndDecoration && helper.videoItem.metadata.isNextDateGame) {
                                source = getNextDateSource(source);
                            }

                            // indexOf relies on SnsVideo equality between the tapped item and the
                            // filtered list.
                            int index = snapshot.indexOf(helper.videoItem.video);
                            if (index < 0) {
                                // The selected item is not among the active videos; open it alone
                                snapshot = Arrays.asList(helper.videoItem.video);
                            }

                            // An index of -1 becomes 0, matching the single-item list built above;
                            // a found index stays as is, e.g. 3 selects the fourth active video.
                            int selected = Math.max(0, index);
                            // Paging position of the current data source, or null when it is not a
                            // live-feed data source.
                            String lastScore = getLastScore();
                            return new LiveDataEvent<>(new LiveBroadcastIntentParams(snapshot, selected, source, lastScore, helper.filters));
                        }));
    }

    @Override
    protected void onCleared() {
        // observeForever keeps mCurrentUser observed until this removal.
        mCurrentUser.removeObserver(mCurrentUserObserver);
        super.onCleared();
    }

    /**
     * Marks loading before swapping the factory, so the UI shows loading until buildLiveList emits
     * the new list; a null factory throws here.
     */
    public void setDataSourceFactory(ErrorDataSource.Factory<String, VideoItem> dataSourceFactory) {
        mLoading.setValue(true);
        this.mDataSourceFactory.setValue(requireNonNull(dataSourceFactory));
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<Boolean> getRefreshEnabled() {
        return mRefreshEnabled;
    }

    public LiveData<Date> getBannedExpiration() {
        return mBannedUntil;
    }

    /**
     * Rewrites battle tags in place on the loaded items, replacing each tag with the one the
     * resolver returns for the same name, and returns the same list; without tags the list passes
     * through unchanged.
     */
    private PagedList<VideoItem> updateList(PagedList<VideoItem> videos, List<SnsTag> tags) {
        if (videos == null) {
            return null;
        } else if (tags == null) {
            return videos;
        } else {
            TagResolver resolver = new TagResolver(tags);
            for (VideoItem item : videos) {
                if (item.metadata.battleTag != null) {
                    item.metadata.battleTag = resolver.from(item.metadata.battleTag.getName());
                }
            }
            return videos;
        }
    }

    public LiveData<PagedList<VideoItem>> getList() {
        return mVideos;
    }

    public LiveData<Boolean> getListVisible() {
        return mListVisible;
    }

    /**
     * Invalidating the data source makes LivePagedListBuilder build a fresh one from the factory
     * and emit a new list; the invalidation callback sets loading. Before the first list this does
     * nothing.
     */
    public void reload() {
        final PagedList<VideoItem> videoItems = mVideos.getValue();
        if (videoItems != null) {
            videoItems.getDataSource().invalidate();
        }
    }

    public LiveData<EmptyScreenVariant> getErrorState() {
        return mErrorReason;
    }

    public LiveData<Boolean> getErrorVisible() {
        return mErrorVisible;
    }

    public LiveData<Boolean> getIsStreamDescriptionsEnabled() {
        return mStreamDescriptionsEnabled;
    }

    public LiveData<Boolean> isStreamerAgeEnabled() {
        return mStreamerAgeEnabled;
    }

    public LiveData<Boolean> getIsTopStreamerEnabled() {
        return mTopStreamerEnabled;
    }

    public LiveData<Boolean> isEmptyVisible() {
        return mEmptyVisible;
    }

    public LiveData<Boolean> isVsIconEnabled() {
        return mVsIconEnabled;
    }

    public LiveData<Boolean> isBattleTagEnabled() {
        return mBattleTagEnabled;
    }

    public LiveData<Boolean> isNextDateDecorationEnabled() {
        return mNextDateDecorationEnabled;
    }

    public LiveData<Boolean> isNextDateBlindDateEnabled() {
        return mNextDateBlindDateEnabled;
    }

    /**
     * Reloads on becoming visible when any of three triggers holds: the refresh interval has
     * passed, a global refresh flag is set, or a ban has ended.
     */
    public void setUserVisible(boolean isVisible) {
        if (isVisible) {
            boolean shouldRefresh = false;
            // E.g. last reload at 1000000 ms, interval 300000 ms, now 1300000 ms: 300000 ≥ 300000,
            // so it refreshes; before any list (mLastReload 0) this never triggers.
            if (mLastReload > 0L && mAutoRefreshEnabled
                    && mClock.elapsedRealtime() - mLastReload >= mAutoTimerRefreshMillis) {
                shouldRefresh = true;
            }
            if (mLiveFlags.isNeedsRefreshFeed()) {
                // The flag is cleared here so it triggers only one reload.
                mLiveFlags.setNeedsRefreshFeed(false);
                shouldRefresh = true;
            }
            // Also refresh if the user is no longer suspended
            final Date bannedUntil = mBannedUntil.getValue();
            // Uses wall-clock time because the ban end is an absolute date, unlike the
            // elapsed-realtime refresh timer.
            if ((bannedUntil != null && bannedUntil.getTime() <= mClock.currentTime())) {
                shouldRefresh = true;
            }
            if (shouldRefresh) {
                reload();
            }
        }
    }

    private boolean isListEmpty(List<VideoItem> videos) {
        return videos != null && videos.isEmpty();
    }

    /**
     * Builds the paged list starting at key "0"; each emitted list records its data source, hooks
     * invalidation to the loading flag, clears loading and stamps mLastReload for the refresh
     * timer.
     */
    private LiveData<PagedList<VideoItem>> buildLiveList(
            DataSource.Factory<String, VideoItem> dataSourceFactory,
            PagedList.Config config,
            MutableLiveData<Boolean> loading) {
        return Transformations.map(new LivePagedListBuilder<>(dataSourceFactory, config)
                .setInitialLoadKey("0")
                .build(), it -> {
            this.mDataSource = it.getDataSource();
            // A fresh callback is added for each new data source, so every later reload sets
            // loading again.
            this.mDataSource.addInvalidatedCallback(() -> mLoading.setValue(true));
            loading.setValue(false);

            mLastReload = mClock.elapsedRealtime();
            return it;
        });
    }

    public LiveData<LiveFeedEmptyType> getEmptyStyle() {
        return mLiveFeedEmptyType;
    }

    /**
     * Feeds both the streamer-age flag and the one-time empty-style choice.
     */
    public void setFeedType(LiveFeedTab type) {
        mFeedType.setValue(type);
    }

    /**
     * Compares object ids ignoring case; returns false while no user has been loaded.
     */
    public boolean isCurrentUser(@NonNull String userId) {
        SnsUser value = mCurrentUser.getValue();
        //noinspection ConstantConditions - false alarm
        return value != null && value.getObjectId().equalsIgnoreCase(userId);
    }

    @MainThread
    public void changeFollowingStatus(@NonNull String userId, String userName, boolean unfollow, String starFrom) {
        if (unfollow) {
            mFollowRepository.unfollowUser(userId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        } else {
            mFollowRepository.followUser(userId, starFrom, userName)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        }
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return mShowNewMiniProfile;
    }

    public LiveData<NextDateLiveFeedConfig> getNextDateLiveFeedConfig() {
        return mNextDateLiveFeedConfig;
    }

    /**
     * Null before any list has loaded and for data sources that are not AbsSnsDataSourceLiveFeed.
     */
    private String getLastScore() {
        if (mDataSource instanceof AbsSnsDataSourceLiveFeed) {
            return ((AbsSnsDataSourceLiveFeed) mDataSource).getLastScore();
        } else {
            return null;
        }
    }

    /**
     * Carries one selection, with its list, source and filters, through mVideoItemSubject to the
     * debounce pipeline.
     */
    private static class BroadcastHelper {
        VideoItem videoItem;
        List<VideoItem> snapshot;
        String source;
        SnsSearchFilters filters;

        BroadcastHelper(VideoItem videoItem, List<VideoItem> snapshot, String source, SnsSearchFilters filters) {
            this.videoItem = videoItem;
            this.snapshot = snapshot;
            this.source = source;
            this.filters = filters;
        }
    }

    /**
     * Each call is a new selection; within the join delay only the last one turns into launch
     * parameters.
     */
    public void onBroadcastSelected(VideoItem videoItem, List<VideoItem> videoItems, String source, SnsSearchFilters searchFilters) {
        mVideoItemSubject.onNext(new BroadcastHelper(videoItem, videoItems, source, searchFilters));
    }

    public LiveData<LiveDataEvent<LiveBroadcastIntentParams>> getBroadcastIntentParams() {
        return mBroadcastIntentParams;
    }

    /**
     * @return a LiveData String URL from config_live topStreamer.learnMoreUrl, set when the
     * top streamer badge is clicked
     */
    public MutableLiveData<String> getTopStreamerBadgeUrl() {
        return mTopStreamerBadgeUrl;
    }

    /**
     * @return a LiveData String URL from config_live topStreamer.learnMoreUrl, set when
     * learn more is clicked
     */
    public LiveData<String> getTopStreamerLearnMoreUrl() {
        return mTopStreamerLearnMoreUrl;
    }

    /**
     * Each click adds a new subscription, which sets the URL on the main thread for every live
     * config emission; config errors leave the URL unchanged.
     */
    public void onTopStreamerBadgeClicked() {
        addDisposable(mConfigRepository.getLiveConfig()
                .map(LiveConfig::getTopStreamerConfig)
                .map(TopStreamerConfig::getLearnMoreUrl)
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTopStreamerBadgeUrl::setValue));
    }

    /**
     * Same flow as the badge click, but writes mTopStreamerLearnMoreUrl.
     */
    public void onTopStreamerLearnMoreClicked() {
        addDisposable(mConfigRepository.getLiveConfig()
                .map(LiveConfig::getTopStreamerConfig)
                .map(TopStreamerConfig::getLearnMoreUrl)
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTopStreamerLearnMoreUrl::setValue));
    }

    /**
     * Maps the four known source names to their next-date variants and returns any other source
     * unchanged; a null source throws from the string switch.
     */
    private String getNextDateSource(String source) {
        switch (source) {
            case "trending":
                return "trendingND";
            case "new":
                return "newND";
            case "following":
                return "followingND";
            case "nearby":
                return "nearbyND";
            default:
                return source;
        }
    }

    /**
     * Like getNextDateSource, but for blind-date mode, and it also maps "nd_hot" to "bd_hot".
     */
    private String getBlindDateSource(String source) {
        switch (source) {
            case "trending":
                return "trending_bd";
            case "new":
                return "new_bd";
            case "following":
                return "following_bd";
            case "nearby":
                return "nearby_bd";
            case "nd_hot":
                return "bd_hot";
            default:
                return source;
        }
    }
}
