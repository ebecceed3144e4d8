/*
 * Pages live video items for the Android Paging library, using a score string as the cursor
 * between pages. loadInitial fetches from score "0" and loadAfter fetches from the key the
 * previous page returned. Both go through handle, which records the latest score and wraps the
 * subclass's fetchPage result in a Result. A set of already-loaded items filters repeats out of
 * later pages. When built with the four-argument constructor, a subscription to search-filter
 * updates invalidates the source on each change, and invalidate disposes that subscription and
 * clears the set.
 */
package io.wondrous.sns.feed2;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbsSnsDataSourceLiveFeed extends ErrorDataSource<String, VideoItem> {

    /**
     * Key of the first page: loadInitial treats a returned next score equal to it as an error, and
     * loadAfter rejects it as a key, so the first page is never requested through loadAfter.
     */
    protected static final String SCORE_INITIAL = "0";

    // Maintains a set of loaded items to prevent duplicates
    private Set<VideoItem> mLoadedItems;

    /**
     * Score that can be used as a cursor for the next set of items
     */
    private String mScore;

    @NonNull
    private final VideoRepository mVideoRepo;

    private Disposable mFiltersDisposable;

    /**
     * Stays null with the two-argument constructor, and then loadInitial subscribes to nothing.
     */
    private Observable<SnsSearchFilters> mFiltersObservable;

    AbsSnsDataSourceLiveFeed(@NonNull VideoRepository videoRepo, @NonNull ErrorDataSource.ErrorCallback callback) {
        super(callback);
        mLoadedItems = new HashSet<>();
        mVideoRepo = videoRepo;
    }

    AbsSnsDataSourceLiveFeed(
            @NonNull VideoRepository videoRepo,
            @NonNull SettingsRepository settingsRepository,
            @NonNull RxTransformer rxTransformer,
            @NonNull ErrorCallback callback
    ) {
        this(videoRepo, callback);
        // Filter updates arrive on the schedulers chosen by rxTransformer; nothing subscribes
        // until loadInitial runs.
        mFiltersObservable = settingsRepository.onUserUpdatedSearchFilters()
                .compose(rxTransformer.composeObservableSchedulers());
    }

    /**
     * Informs the DataSource that it is no longer valid and a new DataSource should be created.
     * Must be called when the underlying data source has become invalid. Note that when backed by
     * a database, invalidation can happen any time data changes.
     */
    @Override
    public void invalidate() {
        if (mFiltersDisposable != null) {
            mFiltersDisposable.dispose();
            mFiltersDisposable = null;
        }
        mLoadedItems.clear();
        super.invalidate();
    }

    /**
     * Stores each page's score in mScore as a side effect, so getLastScore reflects the most
     * recent successful fetch; on error the stream switches to Result.fail() instead of
     * propagating, so callers check isSuccess rather than catch.
     */
    private Flowable<Result<ScoredCollection<VideoItem>>> handle(VideoRepository repo, String score, int limit) {
        return fetchPage(repo, score, limit)
                .map(p -> {
                    mScore = p.score;
                    return Result.success(p);
                })
                .onErrorResumeNext(Result.fail());
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params,
            @NonNull LoadInitialCallback<String, VideoItem> callback) {
        // The filter subscription may be set up only once per instance; a second loadInitial
        // before invalidate throws instead of subscribing twice.
        if (mFiltersDisposable != null) {
            throw new IllegalStateException("loadInitial(): SearchFilters is already being observed.");
        }

        if (mFiltersObservable != null) {
            // Any filter emission calls invalidate, which also disposes this same subscription.
            mFiltersDisposable = mFiltersObservable.subscribe((filters) -> this.invalidate());
        }

        // blockingFirst waits on the calling thread for the first emitted Result; if the flowable
        // completes without emitting, RxJava throws NoSuchElementException here.
        Result<ScoredCollection<VideoItem>> page = handle(mVideoRepo, SCORE_INITIAL, params.requestedLoadSize)
                .blockingFirst();
        if (page.isSuccess()) {
            // Example: if the first request comes back with next score "0", handing it on would
            // make loadAfter ask for the first page again, so it is reported through onError
            // instead.
            if (SCORE_INITIAL.equals(page.data.score)) {
                onError(new IllegalStateException("ScoredCollection returned score=0 after loadInitial"));
                return;
            }
            // No duplicate filtering here: after construction or invalidate the set is empty, so
            // every first-page item is recorded.
            mLoadedItems.addAll(page.data.items);
            // A null previous key tells the paging library there is nothing before this page, so
            // loadBefore is not requested; the returned score becomes the key for the first
            // loadAfter.
            callback.onResult(page.data.items, null, page.data.score);
        } else {
            onError(page.error);
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params,
            @NonNull LoadCallback<String, VideoItem> callback) {
        // Ignored, only using loadAfter
    }

    @Override
    public void loadAfter(@NonNull LoadParams<String> params,
            @NonNull LoadCallback<String, VideoItem> callback) {
        if (SCORE_INITIAL.equals(params.key)) {
            onError(new IllegalArgumentException("Trying to fetch the initial page from loadAfter()"));
            return;
        }

        Result<ScoredCollection<VideoItem>> page = handle(mVideoRepo, params.key, params.requestedLoadSize).blockingFirst();
        if (page.isSuccess()) {
            final List<VideoItem> items = page.data.items;
            // Example: if the set holds A and B and the page returns B and C, only C is passed on
            // and recorded; the page's score is still used as the next key even when every item
            // was a duplicate and the result list is empty.
            final List<VideoItem> itemsNoDups = new ArrayList<>(items.size());
            for (VideoItem i: items) {
                if (!mLoadedItems.contains(i)) {
                    itemsNoDups.add(i);
                }
            }
            mLoadedItems.addAll(itemsNoDups);

            callback.onResult(itemsNoDups, page.data.score);
        } else {
            onError(page.error);
        }
    }

    protected abstract Flowable<ScoredCollection<VideoItem>> fetchPage(
            VideoRepository videoRepository, String score, int pageSize);

    /**
     * Null until the first successful fetch; invalidate does not reset it.
     */
    public String getLastScore() {
        return mScore;
    }
}
