/*
 * Supplies the leaderboard screen's model: leaderboard data calls go straight to the injected
 * source by delegation, while follow, unfollow and active-broadcast lookups wrap repository
 * results as Observables that run on the io scheduler and deliver on the Android main thread. The
 * current user's id is looked up once and shared among subscribers. The leaderboard type given at
 * injection decides the tag sent with follow requests.
 */
package io.wondrous.sns.leaderboard.fragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.SnsFollow
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource
import javax.inject.Inject

class LeaderboardModel @Inject constructor(
    private val leaderboardSource: LeaderboardSource,
    private val videoRepository: VideoRepository,
    private val followRepository: FollowRepository,
    private val profileRepository: ProfileRepository,
    private val leaderboardType: LeaderboardType,
    private val leaderboardProperties: LeaderboardProperties
) : LeaderboardMvp.Model, LeaderboardSource by leaderboardSource {

    /**
     * replay(1).refCount() runs the profile lookup on first subscription and replays its last id
     * to later subscribers while any stay subscribed; after all unsubscribe, the next subscriber
     * starts a new lookup.
     */
    private val currentUserId: Observable<String> = profileRepository
        .getCurrentUser()
        .map { it.objectId }
        .toObservable()
        .replay(1)
        .refCount()

    override fun followUser(parseId: String): Observable<SnsFollow> {
        // followSource is read when this method is called, so an unsupported leaderboard type
        // throws IllegalArgumentException here, before any Observable is returned.
        return followRepository.followUser(parseId, followSource, null)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun unfollowUser(parseId: String): Observable<Boolean> {
        return followRepository.unfollowUser(parseId)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getUserActiveBroadcasts(userId: String): Observable<List<SnsVideo>> {
        return videoRepository.getActiveBroadcastByUser(userId)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun isLiveNowNavigateToStream(): Boolean {
        return leaderboardProperties.isLiveNowNavigateToStream
    }

    override fun currentUserId(): Observable<String> = currentUserId

    // Source tag sent with follow requests, depending on which leaderboard is shown
    private val followSource: String
        get() {
            // Contest is matched with is, so every Contest instance gets one shared tag, while the
            // other two types are matched as single values; any other type throws.
            return when (leaderboardType) {
                LeaderboardType.MOST_POPULAR -> "streamer_profile_most_popular_leaderboard"
                LeaderboardType.TOP_DIAMONDS -> "streamer_profile_top_diamonds_leaderboard"
                is LeaderboardType.Contest -> "contest_leaderboard"
                else -> throw IllegalArgumentException("We not support leaderboard type: $leaderboardType")
            }
        }
}
