/*
 * Pages trending live broadcasts through AbsSnsDataSourceLiveFeed, using the base constructor that
 * also takes a SettingsRepository and an RxTransformer. The base class runs paging and hands
 * objectId and limit to fetchPage, which queries getTrendingBroadcasts. The nested Factory keeps
 * the three injected dependencies and builds a new data source for each create call, binding the
 * error callback it receives.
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

public class SnsDataSourceLiveFeedTrending extends AbsSnsDataSourceLiveFeed {

    SnsDataSourceLiveFeedTrending(VideoRepository videoRepository, SettingsRepository settingsRepository, RxTransformer rxTransformer, ErrorDataSource.ErrorCallback errorCallback) {
        super(videoRepository, settingsRepository, rxTransformer, errorCallback);
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(VideoRepository videoRepository, String objectId, int limit) {
        // The last two arguments are always null, so only objectId and limit vary from page to
        // page.
        return videoRepository.getTrendingBroadcasts(objectId, limit, null, null);
    }

    public static class Factory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository mVideoRepo;
        private final SettingsRepository mSettingsRepo;
        /**
         * Stored only to pass to each new data source, since the base constructor this subclass
         * uses requires it.
         */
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
            // Creates a new instance each time because an invalidated paging DataSource cannot be
            // reused; the repositories and transformer are shared across instances.
            return new SnsDataSourceLiveFeedTrending(mVideoRepo, mSettingsRepo, mRxTransformer, errorCallback);
        }
    };
}
