/*
 * Fetches all-time leaderboard pages and diamond records from the leaderboards API, converting
 * responses into the app's models. Each lookup first checks a single-entry LRU cache, wrapped as a
 * Maybe, and falls back to the API through switchIfEmpty when that cache has nothing. Results are
 * written back to the cache only for the PREVIOUS_WEEK period, so every other period goes to the
 * API each time.
 */
package io.wondrous.sns.data

import androidx.collection.LruCache
import io.reactivex.Maybe
import io.reactivex.Single
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi
import io.wondrous.sns.api.tmg.leaderboards.response.LeaderboardResponse
import io.wondrous.sns.data.model.DiamondsRecord
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.tmg.converter.TmgConverter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgLeaderboardsRepository @Inject constructor(
        private val mTmgLeaderboardsApi: TmgLeaderboardsApi,
        private val mConverter: TmgConverter
) : SnsLeaderboardsRepository {

    /**
     * Capacity 1 keeps only the most recent entry, so caching a new key evicts the previous page
     * or record.
     */
    private val leaderboardCache = LruCache<String, SnsLeaderboardPaginatedCollection>(1)
    private val recordCache = LruCache<String, DiamondsRecord>(1)

    /**
     * A null fields value is written into the template as the text "null", so the record lookup,
     * which passes null, still gets a stable key.
     */
    private fun createCacheKey(tmgUserId: String, currency: String, period: String, fields: String?): String
            = "$tmgUserId:$currency:$period:$fields"

    /**
     * A miss makes the callable return null, which completes the Maybe empty and lets
     * switchIfEmpty run the API call; the lookup runs at subscription, not when this is called.
     */
    private fun <T : Any> LruCache<String, T>.maybe(key: String): Maybe<T> = Maybe.fromCallable { this.get(key) }

    override fun getAllTimeLeaderboard(
            tmgUserId: String,
            currency: String,
            period: String,
            cursor: String?,
            size: Int,
            fields: String?
    ): Single<SnsLeaderboardPaginatedCollection> {
        // The cursor and size are part of the key, so each page is cached separately.
        val cacheKey = "${createCacheKey(tmgUserId, currency, period, fields)}:$cursor:$size"
        return leaderboardCache.maybe(cacheKey).switchIfEmpty(
                mTmgLeaderboardsApi.getAllTimeLeaderboard(tmgUserId, currency, period, cursor, size, fields)
                        .map(::parseLeaderboardResponse)
                        .doOnSuccess {
                            // Only the previous week's results are cached
                            if (period == "PREVIOUS_WEEK") {
                                // For example, user u1, currency diamonds, PREVIOUS_WEEK, no
                                // fields, no cursor and size 20 are stored under
                                // "u1:diamonds:PREVIOUS_WEEK:null:null:20".
                                leaderboardCache.put(cacheKey, it)
                            }
                        }
        )
    }

    override fun getLeaderboardRecord(tmgUserId: String, currency: String, period: String): Single<DiamondsRecord> {
        val cacheKey = createCacheKey(tmgUserId, currency, period, null)
        // Records use the same cache-then-API pattern but with their own cache, so a cached record
        // never competes with a cached page.
        return recordCache.maybe(cacheKey).switchIfEmpty(
                mTmgLeaderboardsApi.getLeaderboardRecord(tmgUserId, currency, period)
                        .map { DiamondsRecord(it.networkUserId, it.currency, it.period, it.score) }
                        .doOnSuccess {
                            if (period == "PREVIOUS_WEEK") {
                                recordCache.put(cacheKey, it)
                            }
                        }
        )
    }

    /**
     * Each item goes through the converter, and nextCursor is kept so the caller can ask for the
     * next page.
     */
    private fun parseLeaderboardResponse(result: LeaderboardResponse): SnsLeaderboardPaginatedCollection {
        val list = result.items.map(mConverter::convertLeaderboardItem)
        return SnsLeaderboardPaginatedCollection(list, result.nextCursor)
    }
}
