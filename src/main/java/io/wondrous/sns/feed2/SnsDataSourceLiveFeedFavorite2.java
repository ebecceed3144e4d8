/*
 * Pages live broadcasts through AbsSnsDataSourceLiveFeed using the repository's
 * favorite-broadcasts query, while the base class handles paging and error reporting. The nested
 * Factory keeps the injected VideoRepository and creates a new data source for each create call,
 * binding it to the error callback it receives.
 */
package io.wondrous.sns.feed2;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import io.reactivex.Flowable;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.paging.ErrorDataSource;

import javax.inject.Inject;

public class SnsDataSourceLiveFeedFavorite2 extends AbsSnsDataSourceLiveFeed {

    SnsDataSourceLiveFeedFavorite2(VideoRepository videoRepository, ErrorDataSource.ErrorCallback errorCallback) {
        super(videoRepository, errorCallback);
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(VideoRepository videoRepository, String objectId, int limit) {
        // Passes objectId and limit unchanged to getFavoriteBroadcasts; only this call differs
        // from the following-broadcasts data source.
        return videoRepository.getFavoriteBroadcasts(objectId, limit);
    }

    public static class Factory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository mVideoRepo;

        @Inject
        public Factory(VideoRepository videoRepository) {
            mVideoRepo = videoRepository;
        }

        @NonNull
        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            // A new instance per call is needed because an invalidated paging DataSource cannot be
            // reused; the repository is shared across all of them.
            return new SnsDataSourceLiveFeedFavorite2(mVideoRepo, errorCallback);
        }
    };
}
