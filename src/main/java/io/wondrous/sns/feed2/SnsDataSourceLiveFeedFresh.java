/*
 * Pages fresh live broadcasts through AbsSnsDataSourceLiveFeed, using its constructor that also
 * takes a SettingsRepository and an RxTransformer besides the video repository and error callback.
 * The base class runs paging and passes objectId and limit to fetchPage, which queries
 * getFreshBroadcasts. The nested Factory holds the three injected dependencies and creates a new
 * data source for each create call, adding the caller's error callback.
 */
package io.wondrous.sns.feed2;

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

public class SnsDataSourceLiveFeedFresh extends AbsSnsDataSourceLiveFeed {

    SnsDataSourceLiveFeedFresh(VideoRepository videoRepository, SettingsRepository settingsRepository, RxTransformer rxTransformer, ErrorDataSource.ErrorCallback errorCallback) {
        super(videoRepository, settingsRepository, rxTransformer, errorCallback);
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(VideoRepository videoRepository, String objectId, int limit) {
        // The third argument is always null here; only objectId and limit vary between page
        // requests.
        return videoRepository.getFreshBroadcasts(objectId, limit, null);
    }

    public static class Factory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository mVideoRepo;
        /**
         * Kept only to pass to each new data source, because the base constructor this subclass
         * uses requires it.
         */
        private final SettingsRepository mSettingsRepo;
        private final RxTransformer mRxTransformer;

        @Inject
        public Factory(VideoRepository videoRepository, SettingsRepository settingsRepository, RxTransformer rxTransformer) {
            mVideoRepo = videoRepository;
            mSettingsRepo = settingsRepository;
            mRxTransformer = rxTransformer;
        }

        @NonNull
        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            // Builds a new data source for every call because a paging DataSource cannot be reused
            // after invalidation; all of them share the factory's three dependencies.
            return new SnsDataSourceLiveFeedFresh(mVideoRepo, mSettingsRepo, mRxTransformer, errorCallback);
        }
    };
}
