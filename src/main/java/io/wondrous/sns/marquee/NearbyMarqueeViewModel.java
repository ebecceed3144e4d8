/*
 * Loads a page of nearby marquee broadcasts for the current search filters and exposes them as
 * LiveData, together with an abort flag and an event that opens a chosen broadcast. Each new value
 * in mSearchFilters restarts the repository request through switchMap. The result flows into
 * mVideos, where lists shorter than the minimum size are tracked and replaced by an empty list.
 * Selecting a broadcast pushes the list and position into a subject. The subject waits out the
 * configured join delay, then reads the latest next-date and blind-date config flags to build
 * launch parameters. onRefreshing re-reads the filters unless a request is still running.
 */
package io.wondrous.sns.marquee;

import android.location.Location;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.broadcast.LiveBroadcastIntentParams;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.VideoConfig;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class NearbyMarqueeViewModel extends RxViewModel {

    private static final String TAG = NearbyMarqueeViewModel.class.getSimpleName();

    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * A successful response with fewer items than this is tracked and shown as an empty list.
     */
    private static final int DEFAULT_MIN_SIZE = 3;
    /**
     * Number of null placeholder entries that the two-argument setParameters shows before data
     * arrives.
     */
    private static final int DEFAULT_PLACEHOLDERS = 5;

    private final VideoRepository mRepo;
    private SnsAppSpecifics mAppSpecifics;

    private int mPageSize = DEFAULT_PAGE_SIZE;
    private int mMinSize = DEFAULT_MIN_SIZE;
    /**
     * Holds the placeholder list of nulls until a result arrives, then either the loaded items or
     * an empty list.
     */
    private final MediatorLiveData<List<VideoItem>> mVideos;
    /**
     * Becomes true when mVideos is empty, which happens after a failure or a too-short result. The
     * placeholder list is not empty, so it stays false.
     */
    private final LiveData<Boolean> mShouldAbort;

    /**
     * Score from the latest successful response. It is copied into launch params and is null
     * before the first response.
     */
    private String mScore;

    private final LiveData<LiveDataEvent<LiveBroadcastIntentParams>> mBroadcastIntentParams;
    /**
     * Emits once after the configured join delay, or completes at once when the delay is zero or
     * negative.
     */
    private final Observable<Long> mJoinDelay;

    /**
     * A null value means no gender or location filter; it is still a value and still triggers a
     * request.
     */
    private MutableLiveData<SnsSearchFilters> mSearchFilters = new MutableLiveData<>();

    /**
     * Set true on subscribe and false on error or completion, so onRefreshing can skip while a
     * load runs.
     */
    private Boolean mRequestInProgress = false;

    /**
     * Carries (items, position) pairs from onBroadcastSelected into the launch pipeline.
     */
    private final PublishSubject<Pair<List<VideoItem>, Integer>> mVideoItemSubject = PublishSubject.create();

    @Inject
    public NearbyMarqueeViewModel(VideoRepository repo, ConfigRepository configRepository,
                                  RxTransformer transformer, SnsAppSpecifics appSpecifics,
                                  SnsTracker tracker) {
        super();
        mRepo = repo;
        mAppSpecifics = appSpecifics;

        // Gives mSearchFilters a value before the switchMap below exists, so the first load starts
        // as soon as mVideos is observed.
        updateMarqueeFilters();

        // Each filter value cancels the previous stream and requests the first page ("0") of
        // mPageSize items. mPageSize is read here, so a change applies to the next request. Errors
        // become a failed Result instead of ending the LiveData.
        LiveData<Result<List<VideoItem>>> result = Transformations.switchMap(mSearchFilters, searchFilters ->
                LiveDataReactiveStreams.fromPublisher(
                        repo.getNearbyMarqueeBroadcasts(mPageSize, "0", searchFilters)
                                .doOnSubscribe(__ -> mRequestInProgress = true)
                                .doOnError(e -> mRequestInProgress = false)
                                .doOnComplete(() -> mRequestInProgress = false)
                                .compose(transformer.composeSchedulers())
                                .map(c -> {
                                    // Records the score as a side effect, so it matches the items
                                    // most recently loaded.
                                    mScore = c.score;
                                    return Result.success(c.items);
                                })
                                .onErrorResumeNext(Result.fail())));

        mVideos = new MediatorLiveData<>();
        mVideos.addSource(result, r -> {
            List<VideoItem> val = Collections.emptyList();
            if (r != null && r.isSuccess()) {
                // With mMinSize 3, a 2-item response is tracked as NEARBY_MARQUEE_NOT_ENOUGH_ITEMS
                // and shown as empty. A 3-item response is shown as is.
                if (r.data.size() < mMinSize) {
                    tracker.track(
                            TrackingEvent.NEARBY_MARQUEE_NOT_ENOUGH_ITEMS,
                            builder -> builder.putInt("minSize", mMinSize)
                                    .putInt("size", r.data.size()));
                } else {
                    val = r.data;
                }
            }
            // A null or failed result also falls through to the empty list, which makes
            // shouldAbort true.
            mVideos.setValue(val);
        });
        mShouldAbort = Transformations.map(mVideos, List::isEmpty);

        // Next-date decoration flag from live config. LATEST keeps only the newest value for
        // withLatestFrom.
        Flowable<Boolean> nextDateEventFlowable = configRepository.getLiveConfig()
                .map(o -> o.getNearbyMarqueeConfig().getNextDateDecorationEnabled())
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io());

        // cache() shares the single config lookup, so each debounce window below reuses it. For
        // example, 500 gives a 500 ms timer, while 0 gives an empty source that lets the selection
        // through at once.
        mJoinDelay = configRepository.getVideoConfig().subscribeOn(Schedulers.io())
                .map(VideoConfig::getJoinPresentationDelayMillis)
                .cache()
                .switchMap(i -> i <= 0 ? Observable.empty() : Observable.timer(i, TimeUnit.MILLISECONDS));
        Flowable<Boolean> blindDateEventFlowable = configRepository.getLiveConfig().subscribeOn(Schedulers.io())
                .map(o -> o.getNextDateConfig().getBlindDateConfig().getEnabled())
                .toFlowable(BackpressureStrategy.LATEST);
        // debounce keeps only the last selection made within the join delay. withLatestFrom drops
        // any selection that arrives before both config flows have emitted at least once.
        mBroadcastIntentParams = LiveDataReactiveStreams.fromPublisher(
                mVideoItemSubject
                        .debounce(p -> mJoinDelay)
                        .toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.computation())
                        .withLatestFrom(
                                nextDateEventFlowable,
                                blindDateEventFlowable,
                                (p, isNextdateEnabled, isBlindDateEnabled) -> {
                                    List<VideoItem> items = p.first;
                                    // A negative position falls back to the first item; for
                                    // example, -1 becomes index 0.
                                    int index = p.second >= 0 ? p.second : 0;
                                    VideoMetadata videoMetadata = items.get(index).metadata;

                                    String source;

                                    // Blind-date mode takes priority over next-date when both are
                                    // enabled and active for the chosen item.
                                    if (isBlindDateEnabled && videoMetadata.isBlindDateModeActivated) {
                                        source = "nearby_marquee_bd";
                                    } else if (isNextdateEnabled && videoMetadata.isNextDateGame) {
                                        source = "nearbyMarqueeND";
                                    } else {
                                        source = "nearbyMarquee";
                                    }

                                    // The whole list goes into the params along with the index,
                                    // not just the selected video.
                                    List<SnsVideo> videos = new ArrayList<>();
                                    for (VideoItem item : items) {
                                        videos.add(item.video);
                                    }
                                    // mScore and the current filter value are read when the event
                                    // is built, not when the item was selected.
                                    return new LiveDataEvent<>(new LiveBroadcastIntentParams(
                                            videos,
                                            index,
                                            source,
                                            mScore,
                                            mSearchFilters.getValue()
                                    ));
                                }));
    }

    LiveData<List<VideoItem>> getMarqueeVideos() {
        return mVideos;
    }

    LiveData<Boolean> shouldAbort() {
        return mShouldAbort;
    }

    /**
     * Same as the three-argument form, with DEFAULT_PLACEHOLDERS (5) null entries.
     */
    void setParameters(int pageSize, int minSize) {
        setParameters(pageSize, minSize, DEFAULT_PLACEHOLDERS);
    }

    void setParameters(int pageSize, int minSize, int placeholders) {
        // For example, pageSize 2 with minSize 3 throws, because such a page could never be shown.
        if (pageSize < minSize) {
            throw new IllegalArgumentException("Marquee page size must be >= the minimum size.");
        }
        this.mPageSize = pageSize;
        this.mMinSize = minSize;
        // Placeholders replace the current list with null entries, so observers of
        // getMarqueeVideos must accept null items. Zero or fewer leaves the list unchanged.
        if (placeholders > 0) {
            // Attempt to show initial placeholders while data fetches.
            mVideos.setValue(Collections.nCopies(placeholders, null));
        }
    }

    void onRefreshing() {
        // Skips the refresh while a load runs, so the running request is not cancelled by a new
        // filter value.
        if (mRequestInProgress) {
            return;
        }
        updateMarqueeFilters();
    }

    /**
     * Builds filters from whichever of gender and location the app supplies, or posts null when
     * neither is set. setValue must run on the main thread.
     */
    private void updateMarqueeFilters() {
        String nearbyMarqueeGenderFilter = mAppSpecifics.getNearbyMarqueeGenderFilter();
        Location nearbyMarqueeLocation = mAppSpecifics.getNearbyMarqueeLocation();

        if (nearbyMarqueeGenderFilter != null || nearbyMarqueeLocation != null) {
            SnsSearchFilters searchFilters = new SnsSearchFilters();
            if (nearbyMarqueeGenderFilter != null) {
                searchFilters.setGender(nearbyMarqueeGenderFilter);
            }
            if (nearbyMarqueeLocation != null) {
                searchFilters.setLocation(nearbyMarqueeLocation);
            }
            mSearchFilters.setValue(searchFilters);
        } else {
            mSearchFilters.setValue(null);
        }
    }

    /**
     * position may be negative; the launch pipeline treats that as index 0.
     */
    public void onBroadcastSelected(List<VideoItem> items, int position) {
        mVideoItemSubject.onNext(new Pair<>(items, position));
    }

    public LiveData<LiveDataEvent<LiveBroadcastIntentParams>> getBroadcastIntentParams() {
        return mBroadcastIntentParams;
    }
}
