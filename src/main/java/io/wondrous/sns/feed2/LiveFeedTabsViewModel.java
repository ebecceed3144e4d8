/*
 * Builds the view state for a tabbed live-video feed screen: the chosen tab and its next-date
 * sub-tab, and whether the events ribbon, advanced filters, streamer tools, go-live button, tab
 * strip, next-date marquee and its labels are shown. Most outputs are LiveData derived from one
 * shared, replayed live-config stream combined with view-set inputs (selected tab, error flag,
 * search flag, selected next-date sub-tab), so changing any input re-evaluates every dependent
 * value. The constructor wires all these derivations and starts background loads for user
 * warnings, the guidelines URL and inventory. The view then drives it through setters such as
 * setSelectedTab, setIsSearching and onNextDateTabSelected, and observes the getters. Some Rx work
 * is registered through addDisposable; follow, unfollow, acknowledge and filter-correction calls
 * are subscribed without it.
 */
package io.wondrous.sns.feed2;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;
import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.NextDateConfig;
import io.wondrous.sns.data.config.NextDateMarqueeConfig;
import io.wondrous.sns.data.config.VideoFeedConfig;
import io.wondrous.sns.data.model.CompositeLiveData;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.UserInventory;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.rx.EventsResponse;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.feed.LiveFeedFiltersHelper;
import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.nextdate.DateNightCalloutPreference;
import io.wondrous.sns.nextdate.marquee.NextDateTab;
import io.wondrous.sns.util.SingleEventLiveData;
import io.wondrous.sns.vipbadges.VipNotificationDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import dagger.Lazy;

public class LiveFeedTabsViewModel extends RxViewModel {

    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Passed to retry on the acknowledge call, which resubscribes up to this many times after a
     * failure, so up to four attempts in all.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;

    private static final String TAG = LiveFeedTabsViewModel.class.getSimpleName();

    private final RxTransformer mRxTransformer;
    private final SettingsRepository mSettingsRepo;
    private final VideoRepository mVideoRepo;
    private final ConfigRepository mConfigRepo;
    private final FollowRepository mFollowRepo;
    private final ProfileRepository mProfileRepo;
    private final InventoryRepository mInventoryRepo;
    private final SnsClock mSnsClock;
    private final SnsAppSpecifics mAppSpecifics;
    private final Lazy<Location> mLocation;

    private final DateNightCalloutPreference mDateNightCalloutPreference;

    /**
     * Top-level tab set by the view through setSelectedTab; a source for nearly every visibility
     * value below, and it has no value until first set.
     */
    private final MutableLiveData<LiveFeedTab> mSelectedTab = new MutableLiveData<>();
    /**
     * Tab tapped again while already selected; notifyTabReselectedComplete sets it back to null so
     * one reselect is not handled twice.
     */
    private final MutableLiveData<LiveFeedTab> mReselectedTab = new MutableLiveData<>();
    private final MediatorLiveData<Boolean> mFeedEventsVisible = new MediatorLiveData<>();
    private final LiveData<EventsResponse> mFeedEvents;
    /**
     * Filters for the feed: fed from the saved search filters only while mFiltersVisible is true,
     * and also writable directly through setFilters.
     */
    private final MediatorLiveData<SnsSearchFilters> mFilters = new MediatorLiveData<>();
    private final LiveData<Boolean> mFiltersVisible;
    private final MediatorLiveData<Boolean> mStreamerToolsNotificationsVisible = new MediatorLiveData<>();
    private final MediatorLiveData<SnsStreamerBonusMonthData> mStreamerBonusPayoutData = new MediatorLiveData<>();
    private final CompositeLiveData<Boolean> mStreamerToolsVisible;
    private final LiveData<Boolean> mGoLiveButtonVisible;
    private final LiveData<List<LiveFeedTab>> mTabs;
    private final LiveData<Boolean> mTabsVisible;
    /**
     * Sub-tab inside the NEXT_DATE tab; MY_DATE and FREE_DRINKS hide filters, streamer tools and
     * go-live, and selectDefaultNextDateSubTab resets it to NEXT_DATE.
     */
    private final MediatorLiveData<NextDateTab> mSelectedNextDateTab = new MediatorLiveData<>();
    private final LiveData<Boolean> mNextDateTabsVisibility;
    /**
     * One-shot signal fired every time the default next-date sub-tab is selected, so the view can
     * move its own sub-tab selection.
     */
    private final SingleEventLiveData<Void> mSelectDefaultNextDateTab = new SingleEventLiveData<>();
    private final MutableLiveData<LiveDataEvent<Boolean>> mShowDateNightPromotion = new MutableLiveData<>();
    private final LiveData<Boolean> mShowNextDateNearMeLabel;
    private final LiveData<Boolean> mShowNextDateHotLabel;
    private final LiveData<Boolean> mStreamerSearchVisible;
    private final LiveData<Boolean> mBattlesNueEnabled;
    private final LiveData<Boolean> mNextDateNueEnabled;
    private final LiveData<Boolean> mDateNightEnabled;
    /**
     * Shared config stream: replay().refCount() keeps one upstream subscription while anyone
     * listens, and replays earlier items to late subscribers.
     */
    private final Observable<LiveConfig> mLiveConfigObservable;
    /**
     * Both flags start at false so the zipped visibility values have a known error and search
     * state from the first evaluation.
     */
    private final MutableLiveData<Boolean> mIsErrorVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mIsSearching = new MutableLiveData<>(false);
    /**
     * Latest warnings from fetchWarningsList; acknowledgeMessage removes entries from this same
     * list in place.
     */
    private final MutableLiveData<List<SnsUserWarning>> mUserWarnings = new MutableLiveData<>();
    /**
     * Marquee broadcasts paired with the config that produced them, or null when the marquee
     * should be hidden.
     */
    private final MediatorLiveData<Pair<List<VideoItem>, NextDateMarqueeConfig>> mNextDateMarquee = new MediatorLiveData<>();
    /**
     * Highest VIP badge tier held, paired with the current user's object id.
     */
    private final MutableLiveData<Pair<SnsBadgeTier, String>> mSnsBadgeLiveData = new MutableLiveData<>();

    /**
     * Tabs on which the go-live button is hidden.
     */
    private static final List<LiveFeedTab> DISABLED_TABS_GO_LIVE = Arrays.asList(
            LiveFeedTab.LEADERBOARDS
    );

    /**
     * Tabs on which the advanced filters are hidden.
     */
    private static final List<LiveFeedTab> DISABLED_TABS_FILTERS = Arrays.asList(
            LiveFeedTab.LEADERBOARDS,
            LiveFeedTab.BATTLES,
            LiveFeedTab.FOLLOWING,
            LiveFeedTab.FOLLOWING_MARQUEE
    );

    /**
     * Tabs on which the streamer tools menu is hidden.
     */
    private static final List<LiveFeedTab> DISABLED_TABS_STREAMER_TOOLS = Arrays.asList(
            LiveFeedTab.LEADERBOARDS
    );

    /**
     * Holds the latest ban end date pushed by onBannedUntil; bannedUntil filters it.
     */
    private final BehaviorSubject<Date> mBannedUntilSubject = BehaviorSubject.create();
    private final LiveData<Date> bannedUntil;
    /**
     * Written from an io thread once the guidelines URL loads; null until then or if loading
     * fails.
     */
    private String mGuidelineUrl;

    /**
     * PublishSubject keeps no value, so an empty-view change pushed while nothing is subscribed is
     * lost.
     */
    private PublishSubject<Boolean> nextDateEmptyViewVisibleSubject = PublishSubject.create();

    /**
     * Dependencies come from injection; location is Lazy so it is only resolved when the next-date
     * marquee first loads.
     */
    @Inject
    public LiveFeedTabsViewModel(SnsAppSpecifics appSpecifics,
                                 SnsFeatures features,
                                 EventsRepository eventsRepo,
                                 VideoRepository videoRepo,
                                 ConfigRepository configRepo,
                                 SettingsRepository settingsRepo,
                                 ProfileRepository profileRepo,
                                 FollowRepository followRepo,
                                 InventoryRepository inventoryRepo,
                                 NextDateRepository dateRepository,
                                 Lazy<Location> location,
                                 StreamerBonusPayoutDialogHelper streamerBonusPayoutDialogHelper,
                                 StreamerBonusLiveDataPreference streamerNotificationsPreference,
                                 DateNightCalloutPreference dateNightCalloutPreference,
                                 RxTransformer rxTransformer,
                                 SnsClock snsClock) {
        mRxTransformer = rxTransformer;
        mSettingsRepo = settingsRepo;
        mVideoRepo = videoRepo;
        mConfigRepo = configRepo;
        mFollowRepo = followRepo;
        mProfileRepo = profileRepo;
        mInventoryRepo = inventoryRepo;
        mSnsClock = snsClock;

        mAppSpecifics = appSpecifics;
        mLocation = location;

        mDateNightCalloutPreference = dateNightCalloutPreference;

        // Single upstream config subscription shared by filters, streamer tools, warnings, VIP
        // badges and the marquee; mFeedEvents and mStreamerSearchVisible subscribe to
        // getLiveConfig separately.
        mLiveConfigObservable = mConfigRepo.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .replay().refCount();

        // Device language is read once here, so a later locale change does not affect the events
        // module check.
        boolean isEnglish = Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage());

        // The events module is enabled when feedback is on and either the device is English or the
        // module is not limited to English; for example on, English-only, French device gives
        // false. Each config item starts a new events request, and since LiveDataReactiveStreams
        // rethrows upstream errors, a failure is turned into a Result item instead (the stream
        // still ends after it).
        mFeedEvents = Transformations.map(
                LiveDataReactiveStreams.fromPublisher(
                        mConfigRepo.getLiveConfig()
                                .map(LiveConfig::getVideoFeedConfig)
                                .map(VideoFeedConfig::getFeedbackConfig)
                                .map(config -> config.isLiveFeedbackModuleEnabled() && (isEnglish || !config.isLiveFeedbackModuleOnlyForEnglish()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .toFlowable(BackpressureStrategy.LATEST)
                                .flatMapSingle(enabled -> eventsRepo.getEvents(enabled)
                                        .compose(mRxTransformer.composeSingleSchedulers()))
                                .map(Result::success)
                                .onErrorReturn(Result::fail)
                ), Result::maybeData);

        // Takes the first events value, then detaches mFeedEvents, so visibility is computed once
        // from the latest events each time an enabled tab is selected; empty or null events hide
        // the ribbon.
        Observer<EventsResponse> feedEventsHaveEventsObserver = events -> {
            mFeedEventsVisible.removeSource(mFeedEvents);
            mFeedEventsVisible.setValue(events != null && !events.getEvents().isEmpty());
        };

        // Each emitted set of ribbon tabs replaces the selected-tab source; removeSource first is
        // required because MediatorLiveData rejects adding the same source with a different
        // observer, and this lambda captures the new set.
        mFeedEventsVisible.addSource(LiveDataReactiveStreams.fromPublisher(mAppSpecifics.getEventsRibbonOnTabs().toFlowable(BackpressureStrategy.LATEST)), feedEventsEnabledForTabs -> {
            if (feedEventsEnabledForTabs != null) {
                mFeedEventsVisible.removeSource(mSelectedTab);
                mFeedEventsVisible.addSource(mSelectedTab, selectedTab -> {
                    if (feedEventsEnabledForTabs.contains(selectedTab)) {
                        // Re-adding with the same observer instance is allowed, so repeated
                        // selection of an enabled tab just re-reads the current events.
                        mFeedEventsVisible.addSource(mFeedEvents, feedEventsHaveEventsObserver);
                    } else {
                        mFeedEventsVisible.removeSource(mFeedEvents);
                        mFeedEventsVisible.setValue(false);
                    }
                });
            } else {
                // A null tab set turns the ribbon off on every tab and drops both inner sources.
                mFeedEventsVisible.removeSource(mSelectedTab);
                mFeedEventsVisible.removeSource(mFeedEvents);
                mFeedEventsVisible.setValue(false);
            }
        });

        // Filters show only when config enables them and there is no error or search; on NEXT_DATE
        // they also need a sub-tab other than MY_DATE or FREE_DRINKS. Otherwise a non-null tab
        // outside DISABLED_TABS_FILTERS shows them, so BATTLES gives false and NEXT_DATE on its
        // NEXT_DATE sub-tab gives true.
        mFiltersVisible = CompositeLiveData.zip(false,
                LiveDataUtilsKt.toLiveData(mLiveConfigObservable
                        .map(LiveConfig::getVideoFeedConfig)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())),
                mSelectedTab,
                mIsErrorVisible,
                mIsSearching,
                mSelectedNextDateTab,
                (config, selectedTab, isError, isSearching, selectedNextDateTab) -> {
                    if (config == null || !config.isAdvancedFiltersEnabled() || Boolean.TRUE.equals(isError) || Boolean.TRUE.equals(isSearching)) {
                        return false;
                    }
                    if (selectedTab == LiveFeedTab.NEXT_DATE && (selectedNextDateTab == NextDateTab.MY_DATE || selectedNextDateTab == NextDateTab.FREE_DRINKS)) {
                        return false;
                    }
                    return selectedTab != null && !DISABLED_TABS_FILTERS.contains(selectedTab);
                }
        );

        // Tracks the saved-filters LiveData currently attached to mFilters so it can be detached
        // on the next visibility change; a new one is built on every change.
        AtomicReference<LiveData<SnsSearchFilters>> advancedFiltersSource = new AtomicReference<>();
        mFilters.addSource(mFiltersVisible, advancedFiltersVisible -> {
            // Flowable.zip pairs the nth saved-filter item with the nth filters config, so a new
            // filter value waits for a matching config item.
            LiveData<SnsSearchFilters> advancedFilters = LiveDataReactiveStreams.fromPublisher(Flowable.zip(
                    videoRepo.getSavedSearchFilters().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST),
                    mLiveConfigObservable.map(LiveConfig::getLiveFiltersConfig)
                            .subscribeOn(Schedulers.io())
                            .toFlowable(BackpressureStrategy.LATEST),
                    (filters, config) -> {
                        // When config disables near-my-age but the saved filters have it set, the
                        // flag is cleared on the emitted object and the corrected filters are
                        // saved in the background, so mFilters never carries it.
                        if (!config.getNearMyAgeEnabled() && filters.isNearMyAge()) {
                            filters.setNearMyAge(false);
                            mSettingsRepo.updateSearchFilters(filters)
                                    .compose(mRxTransformer.composeSingleSchedulers())
                                    .subscribe(SingleSubscriber.stub());
                        }
                        return filters;
                    }
            ));
            // Detaching the previous source before attaching keeps at most one saved-filters
            // stream feeding mFilters; when filters become hidden none is attached and mFilters
            // keeps its last value.
            LiveData<SnsSearchFilters> previousFilters = advancedFiltersSource.getAndSet(null);
            if (previousFilters != null) {
                mFilters.removeSource(previousFilters);
            }
            if (Boolean.TRUE.equals(advancedFiltersVisible)) {
                advancedFiltersSource.set(advancedFilters);
                mFilters.addSource(advancedFilters, mFilters::setValue);
            }
        });

        // Config errors end this stream quietly, so dependent values stop updating rather than
        // failing.
        LiveData<LiveConfig> liveConfig = LiveDataUtilsKt.toLiveData(mLiveConfigObservable
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io()));

        // Errors complete the stream without a value, so diamonds stays null and the streamer
        // tools stay hidden.
        LiveData<Integer> lifetimeDiamonds = LiveDataUtilsKt.toLiveData(profileRepo
                .getLifetimeDiamonds()
                .subscribeOn(Schedulers.io())
                .toFlowable()
                .onErrorResumeNext(Flowable.empty()));

        // Streamer tools need the menu enabled in config, a known diamond count, no error or
        // search, a tab outside DISABLED_TABS_STREAMER_TOOLS, and not the MY_DATE or FREE_DRINKS
        // sub-tab. Then diamonds are compared with the threshold: minimum 1000 with 999 diamonds
        // gives false, 1000 gives true.
        mStreamerToolsVisible = CompositeLiveData.zip(false,
                liveConfig,
                lifetimeDiamonds,
                mSelectedTab,
                mIsErrorVisible,
                mIsSearching,
                mSelectedNextDateTab,
                (config, diamonds, selectedTab, isError, isSearching, selectedNextDateTab) -> {
                    if (config == null || !config.isStreamerToolsMenuEnabled()) {
                        return false;
                    }
                    if (diamonds == null) {
                        return false;
                    }
                    if (Boolean.TRUE.equals(isError) || Boolean.TRUE.equals(isSearching)) {
                        return false;
                    }
                    if (selectedTab == null || DISABLED_TABS_STREAMER_TOOLS.contains(selectedTab)) {
                        return false;
                    }
                    if (selectedTab == LiveFeedTab.NEXT_DATE && (selectedNextDateTab == NextDateTab.MY_DATE || selectedNextDateTab == NextDateTab.FREE_DRINKS)) {
                        return false;
                    }
                    return diamonds >= config.getStreamerToolsMinDiamonds();
                });
        // Explicit hidden starting value, set before mStreamerBonusPayoutData begins observing.
        mStreamerToolsVisible.setValue(false);
        // Whenever the tools become visible, reads one diamond count (the source is removed after
        // its first value) and checks the monthly bonus against the config value held at that
        // moment.
        mStreamerBonusPayoutData.addSource(mStreamerToolsVisible, visible -> {
            if (!visible) {
                return;
            }
            mStreamerBonusPayoutData.addSource(lifetimeDiamonds, diamonds -> {
                mStreamerBonusPayoutData.removeSource(lifetimeDiamonds);
                LiveConfig config = liveConfig.getValue();
                // Example: bonus enabled with a 5000 minimum and 6000 diamonds loads the payout
                // data; 4000 diamonds loads nothing.
                if (config.isStreamerMonthlyBonusEnabled() && diamonds >= config.getStreamerMonthlyBonusMinDiamonds()) {

                    LiveData<SnsStreamerBonusMonthData> streamerBonusPayoutDialogData = LiveDataUtilsKt.toLiveData(streamerBonusPayoutDialogHelper.getPayoutDialogDataObservable()
                            .onErrorResumeNext(Observable.empty())
                            .subscribeOn(Schedulers.io()));

                    // Takes the first payout item only and publishes it;
                    // onStreamerBonusPayoutHaveBeenShown clears it afterwards.
                    mStreamerBonusPayoutData.addSource(streamerBonusPayoutDialogData, payoutData -> {
                        mStreamerBonusPayoutData.removeSource(streamerBonusPayoutDialogData);
                        mStreamerBonusPayoutData.setValue(payoutData);
                    });
                    // The method reference below is a new object each time, so the previous
                    // registration is removed first to avoid the duplicate-source error.
                    mStreamerToolsNotificationsVisible.removeSource(streamerNotificationsPreference);
                    mStreamerToolsNotificationsVisible.addSource(streamerNotificationsPreference, mStreamerToolsNotificationsVisible::setValue);
                }
            });
        });

        // Go-live hides during search or error, on the MY_DATE and FREE_DRINKS sub-tabs, and on
        // LEADERBOARDS; unlike filters and streamer tools it shows when no tab is selected yet.
        mGoLiveButtonVisible = CompositeLiveData.zip(false,
                mSelectedTab,
                mIsSearching,
                mIsErrorVisible,
                mSelectedNextDateTab,
                (selectedTab, isSearching, isError, selectedNextDateTab) -> {
                    if (Boolean.TRUE.equals(isSearching) || Boolean.TRUE.equals(isError)) {
                        return false;
                    }
                    if (selectedTab == LiveFeedTab.NEXT_DATE && (selectedNextDateTab == NextDateTab.MY_DATE || selectedNextDateTab == NextDateTab.FREE_DRINKS)) {
                        return false;
                    }
                    return selectedTab == null || !DISABLED_TABS_GO_LIVE.contains(selectedTab);
                }
        );
        // Keeps the config's tab order but drops NEXT_DATE when that feature is inactive and
        // BATTLES outside debugging: order FOLLOWING, BATTLES, NEXT_DATE in a non-debug build with
        // the feature on becomes FOLLOWING, NEXT_DATE.
        mTabs = Transformations.map(liveConfig,
                config -> {
                    List<LiveFeedTab> list = new ArrayList<>();
                    for (LiveFeedTab tab : config.getFeedTabOrder()) {
                        if (tab == LiveFeedTab.NEXT_DATE && !features.isActive(SnsFeature.NEXT_DATE)) {
                            continue;
                        } else if (tab == LiveFeedTab.BATTLES && !mAppSpecifics.isDebugging()) {
                            continue;
                        }
                        list.add(tab);
                    }
                    return list;
                });
        // Yields null until tabs are known, then false on error or an empty list and true
        // otherwise.
        mTabsVisible = CompositeLiveData.zip(true,
                mTabs,
                mIsErrorVisible,
                (tabs, isError) -> tabs == null ? null : !Boolean.TRUE.equals(isError) && !tabs.isEmpty());
        // Visible only on NEXT_DATE with the tab strip visible; each evaluation that comes out
        // visible also resets the sub-tab to NEXT_DATE and fires the default-tab event, so
        // re-selecting NEXT_DATE returns to its first sub-tab.
        mNextDateTabsVisibility = new CompositeLiveData<>(() -> {
            boolean visible = mSelectedTab.getValue() == LiveFeedTab.NEXT_DATE && Boolean.TRUE.equals(mTabsVisible.getValue());
            if (visible) {
                selectDefaultNextDateSubTab();
            }
            return visible;
        }).addSources(true, mSelectedTab, mTabsVisible);

        // Saved-filter changes reload the marquee, but only while NEXT_DATE is the selected tab.
        addDisposable(mSettingsRepo.onUserUpdatedSearchFilters()
                .compose(mRxTransformer.composeObservableSchedulers())
                .subscribe(this::onFiltersUpdated));

        // Entering NEXT_DATE starts a marquee load; any other tab clears it at once so stale
        // broadcasts are not shown.
        mNextDateMarquee.addSource(mSelectedTab, selectedTab -> {
            if (selectedTab == LiveFeedTab.NEXT_DATE) {
                loadNextDateMarquee();
            } else {
                mNextDateMarquee.setValue(null);
            }
        });
        // The near-me label needs marquee content and the NEXT_DATE sub-tab.
        mShowNextDateNearMeLabel = new CompositeLiveData<>(() -> {
                return mNextDateMarquee.getValue() != null && mSelectedNextDateTab.getValue() == NextDateTab.NEXT_DATE;
            }).addSources(true, mNextDateMarquee, mSelectedNextDateTab);
        // Config errors become false, so the hot header stays off rather than failing.
        LiveData<Boolean> nextDateHotHeaderEnabledLiveData = LiveDataUtilsKt.toLiveData(mLiveConfigObservable.map(config -> config.getNextDateConfig().getHotHeaderEnabled())
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io()));
        LiveData<Boolean> nextDateEmptyViewVisibleLiveData = LiveDataReactiveStreams.fromPublisher(nextDateEmptyViewVisibleSubject.toFlowable(BackpressureStrategy.LATEST));
        // Requires an exact FALSE for the empty view, so while the view has not reported yet the
        // hot label stays hidden unless the near-me label is showing, which alone is enough to
        // show it.
        mShowNextDateHotLabel = new CompositeLiveData<>(() -> {
            return (mSelectedTab.getValue() == LiveFeedTab.NEXT_DATE
                     && mSelectedNextDateTab.getValue() == NextDateTab.NEXT_DATE
                     && Boolean.TRUE.equals(nextDateHotHeaderEnabledLiveData.getValue())
                     && Boolean.FALSE.equals(nextDateEmptyViewVisibleLiveData.getValue()))
                    || Boolean.TRUE.equals(mShowNextDateNearMeLabel.getValue());
        }).addSources(true, mSelectedTab, mSelectedNextDateTab, nextDateHotHeaderEnabledLiveData, nextDateEmptyViewVisibleLiveData, mShowNextDateNearMeLabel);

        // Config errors become false, hiding streamer search.
        mStreamerSearchVisible = LiveDataUtilsKt.toLiveData(
                configRepo
                        .getLiveConfig()
                        .map(LiveConfig::getVideoFeedConfig)
                        .map(VideoFeedConfig::isStreamerSearchEnabled)
                        .onErrorReturnItem(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));

        // The battles intro dialog needs both battles and its intro-dialog flag enabled.
        mBattlesNueEnabled = LiveDataUtilsKt.toLiveData(
                configRepo
                        .getBattlesConfig()
                        .map(battlesConfig -> battlesConfig.getBattlesEnabled() && battlesConfig.getBattlesNueDialogEnabled())
                        .onErrorReturnItem(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));

        mNextDateNueEnabled = Transformations.map(liveConfig, config -> {
            NextDateConfig nextDateConfig = config.getNextDateConfig();
            return nextDateConfig.getEnabled() && nextDateConfig.getNueDialogEnabled();
        });
        // Each config item with date night enabled issues another status request; only a failed
        // request has an effect, deleting the stored callout preference.
        mDateNightEnabled = Transformations.map(liveConfig, config -> {
            boolean enabled = config.getNextDateConfig().getDateNightConfig().getEnabled();
            if (enabled) {
                addDisposable(dateRepository.dateNightStatus()
                        .compose(mRxTransformer.composeSingleSchedulers())
                        .subscribe(status -> {}, throwable -> mDateNightCalloutPreference.delete()));
            }
            return enabled;
        });
        fetchWarningsList();
        // Drops dates not strictly after the clock at emission time and repeats of the same date;
        // a date equal to the current time is dropped. BUFFER keeps every remaining date.
        bannedUntil = LiveDataReactiveStreams.fromPublisher(
                mBannedUntilSubject.filter(date -> date.getTime() > mSnsClock.currentTime())
                        .distinctUntilChanged()
                        .toFlowable(BackpressureStrategy.BUFFER));

        // Guidelines URL is fetched once for this app's name; failures are ignored and
        // getGuidelineUrl keeps returning null.
        addDisposable(mVideoRepo.getGuidelinesUrl(mAppSpecifics.getAppDefinition().getAppName())
            .subscribeOn(Schedulers.io()).subscribe(guidelinesUrl -> mGuidelineUrl = guidelinesUrl, throwable -> {}));

        mInventoryRepo.forceReload();
    }

    /**
     * The filters argument is ignored; the update only re-runs the marquee query when NEXT_DATE is
     * shown.
     */
    private void onFiltersUpdated(SnsSearchFilters filters) {
        if (mSelectedTab.getValue() == LiveFeedTab.NEXT_DATE) {
            loadNextDateMarquee();
        }
    }

    /**
     * Shows the date-night promotion once, then marks the callout preference so later true results
     * stay silent; a false result deletes the preference so the next true shows it again.
     */
    private void onDateNightStatus(boolean showPromotion) {
        if (showPromotion) {
            if (!mDateNightCalloutPreference.isSet()) {
                mShowDateNightPromotion.postValue(new LiveDataEvent<>(true));
                mDateNightCalloutPreference.set(true);
            }
        } else {
            mDateNightCalloutPreference.delete();
        }
    }

    /**
     * Each call adds another subscription. For every config with VIP upgrades enabled it fetches
     * the current user, cancelling an older fetch, and pairs the highest held badge tier with the
     * user's object id.
     */
    public void shouldShowVipNotification() {
        addDisposable(mLiveConfigObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(LiveConfig::getEnableVipNotificationUpgrades)
                .switchMapSingle((ignored) -> mProfileRepo.getCurrentUser())
                .withLatestFrom(mInventoryRepo.getUserInventory(),
                        (profile, inventory) -> new Pair<>(
                                filterInventoryForVipKeys(inventory), profile.getObjectId()
                        ))
                .filter(pair -> pair.first != null)
                .subscribe(mSnsBadgeLiveData::postValue,
                        (error) -> {
                            // Failures are logged only in debugging builds and end this
                            // subscription; a later call subscribes again.
                            if (mAppSpecifics.isDebugging()) {
                                Log.w(TAG, "Unable to fetch Badge Data, will try again on next resume", error);
                            }
                        }));
    }

    /**
     * Walks the VIP inventory keys and keeps the highest tier with quantity above zero; ties go to
     * the later key because of <=. Holding tiers 1 and 3 gives tier 3, holding none gives
     * TIER_NONE.
     */
    private SnsBadgeTier filterInventoryForVipKeys(UserInventory inventory) {
        String[] vipsKeysArray = VipNotificationDialogFragment.getInventoryVipKeys();
        SnsBadgeTier lastHeldSnsBadgeTier = SnsBadgeTier.TIER_NONE;
        for (String vipsKey : vipsKeysArray) {
            if (inventory.getQuantity(vipsKey) > 0) {
                SnsBadgeTier tier = SnsBadgeTier.findByInventoryKey(vipsKey);
                if (lastHeldSnsBadgeTier.getTier() <= tier.getTier()) {
                    lastHeldSnsBadgeTier = tier;
                }
            }
        }
        return lastHeldSnsBadgeTier;
    }

    /**
     * Loads warnings only when config enables them, again on each such config item; postValue is
     * used because results arrive on an io thread, and errors are ignored.
     */
    private void fetchWarningsList() {
        addDisposable(mLiveConfigObservable
                .subscribeOn(Schedulers.io())
                .filter(LiveConfig::isUserWarningEnabled)
                .switchMapSingle(liveConfig -> mProfileRepo.getWarnings())
                .subscribe(userWarnings -> mUserWarnings.postValue(userWarnings), (error) -> {}));
    }

    /**
     * Removes the first warning with a matching id from the current list in place, without setting
     * a new value, so observers are not re-notified; then sends the acknowledgement, whose result
     * is ignored.
     */
    public void acknowledgeMessage(UserWarningAcknowledgeData data) {
        List<SnsUserWarning> warnings = mUserWarnings.getValue();
        if (warnings != null) {
            for(int index = 0; index < warnings.size(); index++) {
                if(warnings.get(index).getWarningId() == data.getWarningId()) {
                    warnings.remove(index);
                    break;
                }
            }
        }
        mProfileRepo.acknowledgeMessage(
                data.getWarningId(),
                data.getType(),
                data.getSource(),
                data.getReferenceId())
                    .subscribeOn(Schedulers.io())
                    .retry(MAX_RETRY_ATTEMPTS)
                    .subscribe(SingleSubscriber.stub());
    }

    /**
     * Clearing the value keeps the payout dialog from being shown again to a re-attached observer.
     */
    public void onStreamerBonusPayoutHaveBeenShown() {
        mStreamerBonusPayoutData.setValue(null);
    }

    /**
     * Only NEXT_DATE has reload work, a fresh marquee query; other tabs and a null tab do nothing.
     */
    public void onTabReload() {
        LiveFeedTab tab = mSelectedTab.getValue();
        if (tab == null) {
            return;
        }
        switch (tab) {
            case NEXT_DATE:
                loadNextDateMarquee();
        }
    }

    /**
     * Fires the one-shot event before setting the sub-tab; setValue means this must run on the
     * main thread.
     */
    public void selectDefaultNextDateSubTab() {
        mSelectDefaultNextDateTab.call();
        mSelectedNextDateTab.setValue(NextDateTab.NEXT_DATE);
    }

    /**
     * Uses setValue, so it must be called on the main thread; every visibility value depending on
     * the tab recomputes.
     */
    public void setSelectedTab(LiveFeedTab liveFeedTab) {
        mSelectedTab.setValue(liveFeedTab);
    }

    /**
     * Feeds the hot-label check; values only count while that label has an active observer.
     */
    public void onNextDateEmptyChanged(boolean visible) {
        nextDateEmptyViewVisibleSubject.onNext(visible);
    }

    public LiveData<LiveFeedTab> getSelectedTab() {
        return mSelectedTab;
    }

    public void setReselectedTab(LiveFeedTab liveFeedTab) {
        mReselectedTab.setValue(liveFeedTab);
    }

    public LiveData<EventsResponse> getFeedEvents() {
        return mFeedEvents;
    }

    public LiveData<Boolean> getFeedEventsVisible() {
        return mFeedEventsVisible;
    }

    public LiveData<List<LiveFeedTab>> getFeedTabs() {
        return mTabs;
    }

    public LiveData<LiveFeedTab> getReselectedTab() {
        return mReselectedTab;
    }

    /**
     * Marks the pending reselect as handled.
     */
    public void notifyTabReselectedComplete() {
        mReselectedTab.setValue(null);
    }

    public LiveData<SnsSearchFilters> getFilters() {
        return mFilters;
    }

    /**
     * While filters are visible, the next saved-filter emission replaces this value.
     */
    public void setFilters(SnsSearchFilters advancedFilters) {
        mFilters.setValue(advancedFilters);
    }

    public LiveData<Boolean> getFiltersVisible() {
        return mFiltersVisible;
    }

    public LiveData<Boolean> getStreamerToolsVisible() {
        return mStreamerToolsVisible;
    }

    public LiveData<Boolean> getStreamerToolsNotificationsVisible() {
        return mStreamerToolsNotificationsVisible;
    }

    public LiveData<SnsStreamerBonusMonthData> getStreamerBonusPayoutData() {
        return mStreamerBonusPayoutData;
    }

    /**
     * Saves the filters on the device and remotely; remote errors are ignored.
     */
    public void onUserChangedAdvancedFilters(Context context, SnsSearchFilters filters) {
        LiveFeedFiltersHelper.saveSearchFiltersLocally(context, filters);
        addDisposable(
                mSettingsRepo.updateSearchFilters(filters)
                        .compose(mRxTransformer.composeSingleSchedulers())
                        .subscribe(result -> {}, userFacingThrowable -> {})
        );
    }

    /**
     * postValue lets any thread call this; rapid calls before dispatch collapse to the last value.
     */
    void setErrorVisible(boolean visible) {
        mIsErrorVisible.postValue(visible);
    }

    /**
     * isFollowed is the current state, so true unfollows and false follows; results are ignored.
     */
    public void changeFollowingStatus(String audienceId, String traySource, boolean isFollowed, String broadcastId) {
        if (isFollowed) {
            mFollowRepo.unfollowUser(audienceId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        } else {
            mFollowRepo.followUser(audienceId, broadcastId, traySource)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        }
    }

    /**
     * The config is captured in an AtomicReference by doOnNext so the second switchMap can pair
     * broadcasts with the config that requested them; a new config item cancels the older
     * broadcast request. Errors end the load with no value, leaving the previous marquee.
     */
    private void loadNextDateMarquee() {
        AtomicReference<NextDateMarqueeConfig> nextDateConfigAtomicRef = new AtomicReference<>();
        addDisposable(mLiveConfigObservable.toFlowable(BackpressureStrategy.LATEST)
                .map(LiveConfig::getNextDateMarqueeConfig)
                .doOnNext(nextDateConfigAtomicRef::set)
                .switchMap(nextDateConfig -> mVideoRepo.getNextDateNearbyMarqueeBroadcasts(nextDateConfig.getSize(), mLocation.get(), null))
                .switchMap(pair -> Flowable.just(new Pair<>(pair, nextDateConfigAtomicRef.get())))
                .onErrorResumeNext(Flowable.empty())
                .subscribeOn(Schedulers.io())
                .subscribe(pair -> {
                    List<VideoItem> list = pair.first;
                    NextDateMarqueeConfig config = pair.second;
                    // The tab is rechecked because the user may have left NEXT_DATE during the
                    // request; a minimum count of 5 with 4 broadcasts hides the marquee.
                    boolean show = config != null
                            && config.getEnabled()
                            && list != null
                            && !list.isEmpty()
                            && list.size() >= config.getMinCount()
                            && mSelectedTab.getValue() == LiveFeedTab.NEXT_DATE;
                    mNextDateMarquee.postValue(show ? pair : null);
                }));
    }

    /**
     * Past dates pushed here never reach getBannedUntil.
     */
    void onBannedUntil(Date date) {
        mBannedUntilSubject.onNext(date);
    }

    /**
     * Uses setValue, so main thread only; filters, tools, go-live and both labels recompute.
     */
    void onNextDateTabSelected(NextDateTab nextDateTab) {
        mSelectedNextDateTab.setValue(nextDateTab);
    }

    LiveData<Boolean> getNextDateTabsVisibility() {
        return mNextDateTabsVisibility;
    }

    /**
     *  Emits when date tab has been selected
     */
    LiveData<NextDateTab> getNextDateSelectedTab() {
        return mSelectedNextDateTab;
    }

    /**
     * Triggered by {@link #selectDefaultNextDateSubTab()}
     */
    LiveData<Void> onSelectDefaultNextDateTab() {
        return mSelectDefaultNextDateTab;
    }

    LiveData<LiveDataEvent<Boolean>> showDateNightPromotion() {
        return mShowDateNightPromotion;
    }

    LiveData<Boolean> getDateNightEnabled() {
        return mDateNightEnabled;
    }

    LiveData<Boolean> getTabsVisible() {
        return mTabsVisible;
    }

    LiveData<Boolean> getGoLiveButtonVisible() {
        return mGoLiveButtonVisible;
    }

    LiveData<Boolean> getStreamerSearchVisible() {
        return mStreamerSearchVisible;
    }

    LiveData<Boolean> getIsSearching() {
        return mIsSearching;
    }

    /** When in search mode, some UI should be hidden */
    public void setIsSearching(boolean isSearching) {
        mIsSearching.postValue(isSearching);
    }

    LiveData<Boolean> getBattlesNueEnabled() {
        return mBattlesNueEnabled;
    }

    LiveData<Boolean> getNextDateNueEnabled() {
        return mNextDateNueEnabled;
    }

    LiveData<List<SnsUserWarning>> getUserWarnings() {
        return mUserWarnings;
    }

    public LiveData<Pair<List<VideoItem>, NextDateMarqueeConfig>> getNextDateMarquee() {
        return mNextDateMarquee;
    }

    LiveData<Date> getBannedUntil() {
        return bannedUntil;
    }

    /**
     * Null until the background load succeeds.
     */
    public String getGuidelineUrl() {
        return mGuidelineUrl;
    }

    public LiveData<Boolean> showNextDateNearMeLabel() {
        return mShowNextDateNearMeLabel;
    }

    public LiveData<Boolean> showNextDateHotLabel() {
        return mShowNextDateHotLabel;
    }

    public LiveData<Pair<SnsBadgeTier, String>> getBadgeTier() {
        return mSnsBadgeLiveData;
    }
}
