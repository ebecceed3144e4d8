/*
 * Pages live broadcasts near a location through AbsSnsDataSourceLiveFeed, which handles paging and
 * errors and calls fetchPage with objectId and limit. Each data source stores one Location at
 * construction and sends it with every page request. The nested Factory holds the injected
 * repositories, the RxTransformer and a Lazy<Location>, and it resolves that Lazy only when create
 * builds a data source.
 */
package io.wondrous.sns.feed2;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import io.reactivex.Flowable;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Inject;

import dagger.Lazy;

public class SnsDataSourceLiveFeedNearby extends AbsSnsDataSourceLiveFeed {
    /**
     * Fixed for the lifetime of this data source, so every page of one feed load is queried around
     * the same location.
     */
    private final Location mLocation;

    SnsDataSourceLiveFeedNearby(VideoRepository videoRepository, SettingsRepository settingsRepository,
                                RxTransformer rxTransformer,ErrorDataSource.ErrorCallback errorCallback,
                                Location location) {
        super(videoRepository, settingsRepository, rxTransformer, errorCallback);
        mLocation = location;
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(VideoRepository videoRepository, String objectId, int limit) {
        // The stored location goes with every page; the fourth argument is always null.
        return videoRepository.getNearbyBroadcasts(objectId, limit, mLocation, null);
    }

    public static class Factory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository mVideoRepo;
        private final SettingsRepository mSettingsRepo;
        private final RxTransformer mRxTransformer;
        /**
         * Lazy defers the location lookup until the first create call, and Dagger's Lazy returns
         * the same instance on later get calls, so all data sources from one Factory share the
         * first resolved location.
         */
        private final Lazy<Location> mLocation;

        @Inject
        public Factory(VideoRepository videoRepository, SettingsRepository settingsRepository,
                       RxTransformer rxTransformer, Lazy<Location> location) {
            mVideoRepo = videoRepository;
            mSettingsRepo = settingsRepository;
            mRxTransformer = rxTransformer;
            mLocation = location;
        }

        @NonNull
        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            // The location is read when the data source is built, not when a page is fetched.
            return new SnsDataSourceLiveFeedNearby(mVideoRepo, mSettingsRepo, mRxTransformer, errorCallback, mLocation.get());
        }
    };

}
