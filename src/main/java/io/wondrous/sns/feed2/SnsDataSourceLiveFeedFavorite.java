/*
 * Pages live broadcasts by plugging a following-broadcasts query into AbsSnsDataSourceLiveFeed,
 * which receives the repository and error callback and owns the paging flow. The subclass supplies
 * only fetchPage. The nested Factory keeps the injected VideoRepository and builds one data source
 * per create call, binding it to the error callback passed in.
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

public class SnsDataSourceLiveFeedFavorite extends AbsSnsDataSourceLiveFeed {

    SnsDataSourceLiveFeedFavorite(VideoRepository videoRepository, ErrorDataSource.ErrorCallback errorCallback) {
        super(videoRepository, errorCallback);
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(VideoRepository videoRepository, String objectId, int limit) {
        // Forwards objectId and limit unchanged to getFollowingBroadcasts; the base class decides
        // which values are passed for each page.
        return videoRepository.getFollowingBroadcasts(objectId, limit);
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
            // Every call returns a new data source that shares the one repository, since a paging
            // DataSource cannot be reused once it is invalidated.
            return new SnsDataSourceLiveFeedFavorite(mVideoRepo, errorCallback);
        }
    };
}
