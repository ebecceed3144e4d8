/*
 * Supplies pages of next-date broadcasts to a paging list, can merge a set of nearby marquee
 * broadcasts into the first page, and hides distances beyond a limit. The nested factory holds
 * mutable settings and copies them into each new data source at create time, so later changes
 * reach only sources created afterwards. For page key "0" with merging on, fetchPage zips two
 * requests; otherwise it maps a single request. Both paths pass every item through
 * convertDistance, which rebuilds each item with a possibly replaced distance.
 */
package io.wondrous.sns.feed2

import android.location.Location

import androidx.paging.DataSource

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.wondrous.sns.data.SettingsRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.data.rx.RxTransformer

import javax.inject.Inject
import javax.inject.Singleton

import dagger.Lazy

class SnsDataSourceLiveFeedNextDate(
    videoRepository: VideoRepository,
    settingsRepository: SettingsRepository,
    rxTransformer: RxTransformer,
    errorCallback: ErrorDataSource.ErrorCallback,
    private val mergeNearMeToFeed: Boolean,
    private val minMarqueeToShow: Int,
    private val marqueePageSize: Int,
    private val showDistanceBadge: Boolean,
    private val distanceKm: Int,
    private val location: Location?
) : AbsSnsDataSourceLiveFeed(videoRepository, settingsRepository, rxTransformer, errorCallback) {
    override fun fetchPage(
        repo: VideoRepository,
        pageKey: String?,
        pageSize: Int
    ): Flowable<ScoredCollection<VideoItem>> {
        // The full-list request is built on every call, including when it is later zipped with the
        // marquee request.
        val loadAllVideos = repo.getNextDateBroadcasts(pageKey, pageSize, location, null)
        // Only the page with key "0" can be merged; every later page takes the plain mapped path.
        return if (mergeNearMeToFeed && "0" == pageKey) {
            val loadMarqueeVideos =
                repo.getNextDateNearbyMarqueeBroadcasts(marqueePageSize, location, null)
            Flowable.zip(
                loadAllVideos,
                loadMarqueeVideos,
                BiFunction { allVideos: ScoredCollection<VideoItem>, marqueeVideos: List<VideoItem> ->
                    if (marqueeVideos.size >= minMarqueeToShow) {
                        // When at least minMarqueeToShow nearby items arrive (for example 5 with a
                        // minimum of 3), the marquee list is dropped and only the converted full
                        // page is returned.
                        return@BiFunction convertDistance(allVideos)
                    }
                    // LinkedHashSet keeps insertion order, so nearby items come first, and an item
                    // from the full page that is equal by VideoItem's equals is added only once.
                    val videos: MutableSet<VideoItem> = LinkedHashSet()
                    videos.addAll(convertDistance(marqueeVideos))
                    videos.addAll(convertDistance(allVideos).items)
                    // The merged page keeps the score of the full page.
                    ScoredCollection(videos.toList(), allVideos.score)
                })
        } else {
            loadAllVideos.map { videos -> convertDistance(videos) }
        }
    }

    private fun convertDistance(videos: ScoredCollection<VideoItem>): ScoredCollection<VideoItem> {
        return ScoredCollection(convertDistance(videos.items), videos.score)
    }

    /**
     * Builds new VideoItem and VideoMetadata objects rather than changing the input, copying every
     * metadata field shown except the distance, which goes through getDistance.
     */
    private fun convertDistance(videos: List<VideoItem>): List<VideoItem> {
        val parsed: MutableList<VideoItem> = ArrayList()
        for (item in videos) {
            val meta = item.metadata
            parsed.add(VideoItem(item.video, VideoMetadata(meta.snsVideoId,
                getDistance(meta.distanceInKm),
                meta.isFollowing,
                meta.battleTag,
                meta.isBattle,
                meta.isPoll,
                meta.isNextDateGame,
                meta
                    .isBlindDateModeActivated,
                meta.source,
                meta
                    .favoritesCount)))
        }
        return parsed
    }

    private fun getDistance(distance: Float): Float {
        // Returns -1 when badges are off or the distance exceeds distanceKm; with distanceKm 10,
        // 7.5 stays 7.5 and 12.0 becomes -1. The negated <= also maps NaN to -1, because any <=
        // comparison with NaN is false.
        return if (!showDistanceBadge || !(distance <= distanceKm)) {
            -1f
        } else distance
    }

    /**
     *
     * A Factory for creating data sources for the next date list.
     *
     */
    @Singleton
    class Factory @Inject constructor(
        private val videoRepo: VideoRepository,
        private val settingsRepo: SettingsRepository,
        private val rxTransformer: RxTransformer,
        private val location: Lazy<Location>
    ) : ErrorDataSource.Factory<String, VideoItem>() {
        /**
         * These values are read only when create runs; the defaults turn merging and distance
         * badges off.
         */
        var mergeNearMeToFeed = false
        var minMarqueeToShow = 0
        var marqueePageSize = 0
        var showDistance = false
        var distanceKm = 0
        override fun create(errorCallback: ErrorDataSource.ErrorCallback): DataSource<String, VideoItem> {
            // location.get() runs on each create, so the Location is first obtained when a data
            // source is built.
            return SnsDataSourceLiveFeedNextDate(
                videoRepo,
                settingsRepo,
                rxTransformer,
                errorCallback,
                mergeNearMeToFeed,
                minMarqueeToShow,
                marqueePageSize,
                showDistance,
                distanceKm,
                location.get()
            )
        }
    }

}
