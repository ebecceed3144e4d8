/*
 * Pages streamer search results for a query string that is fixed when the data source is
 * constructed. The factory's mutable query is copied into each source it creates, so a new query
 * takes effect only in sources created after it is set. An empty query makes the initial load
 * return without any request.
 */
package io.wondrous.sns.feed2

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import io.reactivex.Flowable
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.paging.ErrorDataSource

import javax.inject.Inject
import javax.inject.Singleton

class SnsDataSourceStreamerSearch(
    private val query: String,
    videoRepo: VideoRepository,
    errorCallback: ErrorDataSource.ErrorCallback
) : AbsSnsDataSourceLiveFeed(videoRepo, errorCallback) {
    override fun fetchPage(
        videoRepo: VideoRepository,
        pageKey: String,
        pageSize: Int
    ): Flowable<ScoredCollection<VideoItem>> {
        // The page key and size pass straight to the repository search together with the stored
        // query.
        return videoRepo.searchStreamers(query, pageKey, pageSize)
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<String>,
        callback: PageKeyedDataSource.LoadInitialCallback<String, VideoItem>
    ) {
        // With an empty query this returns without calling the callback, so no initial page is
        // delivered.
        if (query.isNotEmpty()) {
            super.loadInitial(params, callback)
        }
    }

    /**
     *
     * A Factory for creating data sources for search results.
     *
     */
    @Singleton
    class Factory @Inject constructor(
        private val mVideoRepo: VideoRepository
    ) : ErrorDataSource.Factory<String, VideoItem>() {
        /**
         * Starts empty, so a source created before a query is assigned loads no initial page.
         */
        var query: String = ""
        override fun create(errorCallback: ErrorDataSource.ErrorCallback): DataSource<String, VideoItem> {
            return SnsDataSourceStreamerSearch(query, mVideoRepo, errorCallback)
        }
    }

}
