/*
 * Wraps the metadata endpoints and keeps, for each user id, a replaying stream of that user's
 * latest broadcast metadata. getBroadcastMetadata fetches metadata and pushes each result into its
 * user's stream, and getContests reads contest items from that stream. Contests therefore appear
 * only after a broadcast fetch for the same user. Nothing here completes these streams, so
 * subscribers stay open for later fetches.
 */
package io.wondrous.sns.api.tmg.metadata

import androidx.collection.LruCache
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.api.tmg.contests.model.TmgUserContest
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsContestsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse
import io.wondrous.sns.api.tmg.metadata.response.TmgBroadcastMetadataResponse
import io.wondrous.sns.api.tmg.user.TmgUserApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgMetadataApi @Inject constructor(
        private val userApi: TmgUserApi,
        private val internalApi: TmgInternalMetadataApi
) {
    /**
     * The cache holds subjects for at most three user ids, since each entry counts as size one. On
     * a miss, create builds a fresh subject, so get returns a subject for any key. A ReplaySubject
     * of size 1 gives a late subscriber only the newest response. A subscriber to an evicted
     * subject misses anything pushed to its replacement.
     */
    private val cache = object: LruCache<String, Subject<TmgBroadcastMetadataResponse>>(3) {
        override fun create(key: String): Subject<TmgBroadcastMetadataResponse>? {
            return ReplaySubject.createWithSize(1)
        }
    }

    /**
     * The result is cached as a side effect of a successful fetch and is keyed by the response's
     * userId, not by broadcastId. A response without a userId is still returned but is not cached.
     */
    fun getBroadcastMetadata(broadcastId: String): Single<TmgBroadcastMetadataResponse> {
        return internalApi.getBroadcastMetadata(broadcastId)
                .doOnSuccess {
                    it.userId?.let { userId ->
                        getFromCache(userId).onNext(it)
                    }
                }
    }

    fun getStreamerProfile(userId: String, includes: String): Single<StreamerProfileResponse> {
        return internalApi.getStreamerProfile(userId, includes)
    }

    private fun getFromCache(userId: String) : Subject<TmgBroadcastMetadataResponse> {
        return cache[userId]
                ?: throw NullPointerException()
    }

    /**
     * Picks the first feature of the given class from each emitted response. If a response has no
     * such feature, first() throws and the returned stream ends with an error.
     */
    private fun <T : TmgSnsBroadcastFeature> getFeature(userId: String, klass: Class<T>): Observable<T> {
        return getFromCache(userId)
                .map {
                    it.features
                            .filterIsInstance(klass)
                            .first()
                }
    }

    /**
     * Emits nothing when userId is the current user's own id. For any other id, it emits the
     * contest items each time new metadata is pushed for that user.
     */
    fun getContests(userId: String): Observable<List<TmgUserContest>> {
        return userApi.currentUserId()
                .flatMap { currentUser ->
                    if (userId == currentUser) {
                        Observable.empty()
                    } else {
                        getFeature(userId, TmgSnsContestsBroadcastFeature::class.java)
                                .map {
                                    it.payload.items
                                }
                    }
                }
    }
}
