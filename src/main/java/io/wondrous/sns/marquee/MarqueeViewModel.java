/*
 * Loads the live broadcasts for a marquee and turns a tapped broadcast into a one-shot event
 * carrying join parameters. Each value set on the search-filter LiveData starts a repository
 * request for the first page. Results smaller than the minimum size are tracked and published as
 * an empty list, which shouldAbort reports as true. Taps go through a publish subject. Each tap is
 * held back by a configured join delay, so only the latest tap in that window survives. It is then
 * combined with the latest two live-config flags to choose a referrer. The fragment is expected to
 * call setParameters before any data arrives.
 */
package io.wondrous.sns.marquee;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.broadcast.LiveBroadcastIntentParams;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.VideoConfig;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MarqueeViewModel extends ViewModel {

    private static final String TAG = MarqueeViewModel.class.getSimpleName();
    private static final int DEFAULT_MIN_SIZE = 3;
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Number of null entries published by setParameters so that the list can show empty tiles
     * while loading.
     */
    private static final int DEFAULT_PLACEHOLDERS = 5;

    private final VideoRepository mVideoRepo;
    private final MediatorLiveData<List<VideoItem>> mVideos;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private final PublishSubject<VideoItem> mVideoItemSubject = PublishSubject.create();
    private SnsAppSpecifics mAppSpecifics;
    private final Observable<Long> mJoinDelay;
    private final LiveData<Boolean> mShouldAbort;

    private final LiveData<LiveDataEvent<LiveBroadcastIntentParams>> mBroadcastIntentParams;
    /**
     * Score from the most recent successful page, passed along with the broadcast that is joined.
     */
    private String mScore;
    private int mPageSize = DEFAULT_PAGE_SIZE;
    private int mMinSize = DEFAULT_MIN_SIZE;
    private MutableLiveData<SnsSearchFilters> mSearchFilters = new MutableLiveData<>();
    /**
     * Set on subscription and cleared on completion or error; onRefreshing uses it to skip
     * starting an overlapping request.
     */
    private Boolean mRequestInProgress = false;

    @Inject
    public MarqueeViewModel(@NonNull VideoRepository videoRepo,
                     @NonNull ConfigRepository configRepository,
                     @NonNull RxTransformer rxTransformer,
                     @NonNull SnsAppSpecifics appSpecifics,
                     @NonNull SnsTracker tracker) {
        mVideoRepo = videoRepo;
        mAppSpecifics = appSpecifics;
        // Gives mSearchFilters its first value, so the switchMap below has filters to request with
        // as soon as it is observed.
        updateMarqueeGenderFilter();

        // Each new filter value, even one equal to the last, replaces the previous request with a
        // new one for offset "0". It uses the mPageSize current at that moment.
        final LiveData<Result<List<VideoItem>>> videosResult =
                Transformations.switchMap(mSearchFilters, filters -> LiveDataReactiveStreams
                        .fromPublisher(
                                mVideoRepo.getMarqueeBroadcasts(mPageSize, "0", filters)
                                        .doOnSubscribe(subscription -> mRequestInProgress = true)
                                        .doOnError(throwable -> mRequestInProgress = false)
                                        .doOnComplete(() -> mRequestInProgress = false)
                                        .compose(rxTransformer.composeSchedulers())
                                        .map(videoItems -> {
                                            mScore = videoItems.score;
                                            return Result.success(videoItems.items);
                                        })
                                        .onErrorResumeNext(Result.fail())
                        )
                );

        mVideos = new MediatorLiveData<>();
        // Example: with mMinSize 3 and a page of 2 items, a not-enough-items event is tracked with
        // minSize 3 and size 2, and an empty list is published. A failed request also publishes an
        // empty list.
        mVideos.addSource(videosResult, result -> {
            List<VideoItem> videos = Collections.emptyList();
            if (result != null && result.isSuccess()) {
                if (result.data.size() < mMinSize) {
                    tracker.track(TrackingEvent.LIVE_MARQUEE_NOT_ENOUGH_ITEMS,
                            builder -> builder.putInt("minSize", mMinSize).putInt("size", result.data.size()));
                } else {
                    videos = result.data;
                }
            }
            mVideos.setValue(videos);
        });

        mShouldAbort = Transformations.map(mVideos, List::isEmpty);

        // The config read is cached, so later taps reuse the same delay value. A delay of zero or
        // less yields an empty observable, and debounce then lets the tap through at once. A delay
        // of 500 waits 500 ms, and a newer tap inside that window replaces the pending one.
        mJoinDelay = configRepository.getVideoConfig()
                .subscribeOn(Schedulers.io())
                .map(VideoConfig::getJoinPresentationDelayMillis)
                .cache()
                .switchMap(delay -> delay <= 0
                        ? Observable.empty()
                        : Observable.timer(delay, TimeUnit.MILLISECONDS));

        Flowable<Boolean> nextDateIndicatorForChatFlowable = configRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .map(it -> it.getChatListMarqueeConfig().getNextDateDecorationEnabled())
                .toFlowable(BackpressureStrategy.LATEST);

        Flowable<Boolean> blindDateEnabledFlowable = configRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .map(it -> it.getNextDateConfig().getBlindDateConfig().getEnabled())
                .toFlowable(BackpressureStrategy.LATEST);

        // withLatestFrom drops taps that arrive before both config flowables have emitted at least
        // once.
        mBroadcastIntentParams = LiveDataReactiveStreams
                .fromPublisher(mVideoItemSubject
                        .toFlowable(BackpressureStrategy.LATEST)
                        .debounce(item -> mJoinDelay.toFlowable(BackpressureStrategy.LATEST))
                        .subscribeOn(Schedulers.computation())
                        .withLatestFrom(nextDateIndicatorForChatFlowable, blindDateEnabledFlowable, (item, nextDateLabelEnabled, blindDateEnabled) -> {
                            String referrer;

                            // Blind date takes precedence over next date when an item qualifies
                            // for both.
                            if (blindDateEnabled && item.metadata.isBlindDateModeActivated) {
                                referrer = "chat_marquee_bd";
                            } else if (nextDateLabelEnabled && item.metadata.isNextDateGame) {
                                referrer = "chatMarqueeND";
                            } else {
                                referrer = "chatMarquee";
                            }

                            // The joined broadcast is sent as a one-item list at index 0, together
                            // with the last page score and the filters in effect.
                            return new LiveDataEvent<>(
                                    new LiveBroadcastIntentParams(
                                            Arrays.asList(item.video), 0, referrer, mScore, mSearchFilters.getValue()
                                    )
                            );
                        })
                );
    }

    LiveData<List<VideoItem>> getMarqueeVideos() {
        return mVideos;
    }

    LiveData<Boolean> shouldAbort() {
        return mShouldAbort;
    }

    void setParameters(int pageSize, int minSize) {
        setParameters(pageSize, minSize, DEFAULT_PLACEHOLDERS);
    }

    /**
     * Example: setParameters(10, 3) publishes 5 null placeholders. setParameters(2, 3) throws. A
     * placeholder count of zero or less leaves the current list as it is.
     */
    void setParameters(int pageSize, int minSize, int placeholders) {
        if (pageSize < minSize) {
            throw new IllegalArgumentException("Marquee page size must be >= the minimum size.");
        }

        mPageSize = pageSize;
        mMinSize = minSize;

        if (placeholders > 0) {
            // This calls setValue, so it has to run on the main thread.
            mVideos.setValue(Collections.nCopies(placeholders, null));
        }
    }

    /**
     * When no request is running, re-setting the filters makes the switchMap fetch the first page
     * again.
     */
    void onRefreshing() {
        if (mRequestInProgress) {
            return;
        }

        updateMarqueeGenderFilter();
    }

    /**
     * A null gender filter is still set as a value, so the repository is called with null filters.
     */
    private void updateMarqueeGenderFilter() {
        String marqueeGenderFilter = mAppSpecifics.getMarqueeGenderFilter();
        if (marqueeGenderFilter != null) {
            SnsSearchFilters searchFilters = new SnsSearchFilters();
            searchFilters.setGender(marqueeGenderFilter);
            mSearchFilters.setValue(searchFilters);
        } else {
            mSearchFilters.setValue(null);
        }
    }

    /**
     * Only feeds the tap stream; join parameters come out through getBroadcastIntentParams after
     * the delay and config checks.
     */
    public void onBroadcastSelected(VideoItem item) {
        mVideoItemSubject.onNext(item);
    }

    public LiveData<LiveDataEvent<LiveBroadcastIntentParams>> getBroadcastIntentParams() {
        return mBroadcastIntentParams;
    }

    @CallSuper
    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.clear();
    }
}
