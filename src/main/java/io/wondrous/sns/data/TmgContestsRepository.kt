/*
 * Serves contest lists, single contests, leaderboards and a user's contests by combining API
 * results with the asset base url from the contests config. Each contest stream uses combineLatest
 * with the shared assetsBaseUrl stream, so it emits again whenever that url changes. A missing url
 * reaches the converter as null. User contests come from the metadata source, fall back to the
 * contest API when that source completes empty, and then take positions from realtime change
 * messages.
 */
package io.wondrous.sns.data

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.wondrous.sns.api.tmg.contests.TmgContestApi
import io.wondrous.sns.api.tmg.contests.model.TmgContest
import io.wondrous.sns.api.tmg.contests.model.TmgUserContest
import io.wondrous.sns.api.tmg.contests.response.TmgContestListResponse
import io.wondrous.sns.api.tmg.leaderboards.response.LeaderboardResponse
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.contests.SnsUserContest
import io.wondrous.sns.data.messages.TmgUserContestChangedMessage
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.realtime.ContestRealtime
import io.wondrous.sns.data.tmg.converter.TmgConverter
import kotlin.Result
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgContestsRepository @Inject constructor(
    private val api: TmgContestApi,
    private val configRepo: ConfigRepository,
    private val realtime: ContestRealtime,
    private val converter: TmgConverter,
    private val metadataApi: TmgMetadataApi
) : ContestsRepository {

    // A missing asset base url is carried as a failed Result so that combined streams still emit
    private val assetsBaseUrl = configRepo
        .contestsConfig
        .map { it.assetBaseUrl?.let { Result.success(it) } ?: Result.failure<String>(NullPointerException()) }
        .distinctUntilChanged()

    /**
     * A new combined Observable is built on every read of this property. It emits only after both
     * the API response and a config value arrive, and it re-converts the same response each time
     * the url changes.
     */
    override val contests: Observable<List<SnsContest>> get() {
        return Observable
            .combineLatest(
                api.getContests().toObservable(),
                assetsBaseUrl,
                BiFunction { response: TmgContestListResponse, baseUrl: Result<String> -> toSnsContests(response.items, baseUrl.getOrNull()) }
            )
    }

    /**
     * Follows the same pattern for one contest id. A failed url Result becomes null through
     * getOrNull, so conversion still runs without a base url.
     */
    override fun getContest(contestId: String): Observable<SnsContest> {
        return Observable
            .combineLatest(
                api.getContest(contestId).toObservable(),
                assetsBaseUrl,
                BiFunction { response: TmgContest, baseUrl: Result<String> -> converter.convertContest(response, baseUrl.getOrNull()) }
            )
    }

    /**
     * This stream does not depend on the asset base url. Each response becomes one page whose
     * items are converted one by one, and its nextCursor is kept for the next request.
     */
    override fun getContestLeaderboard(
        contestId: String,
        limit: Int,
        cursor: String?
    ): Observable<SnsLeaderboardPaginatedCollection> {
        return api.getContestLeaderboard(contestId, limit, cursor)
            .map { response: LeaderboardResponse -> SnsLeaderboardPaginatedCollection(
                response.items.map { item -> converter.convertLeaderboardItem(item) },
                response.nextCursor
            ) }
            .toObservable()
    }

    /**
     * If messages arrive for contest A with position 5 and then with position 2, the map keeps
     * only the second, so A shows position 2. Because scan emits its empty seed first, the API
     * list passes through unchanged before any message arrives.
     */
    override fun getUserContests(userId: String): Observable<List<SnsUserContest>> {
        // Latest realtime change per contest id
        val updates = realtime.userContestEvents(userId).toObservable()
            .scan(emptyMap<String, TmgUserContestChangedMessage>(),
                { map, item -> map + (item.contestId to item) })

        // Each new contest list makes switchMap drop the previous update subscription and
        // resubscribe, so the map starts again from empty. distinctUntilChanged drops lists equal
        // to the one just emitted.
        return userContestsApi(userId)
            .switchMap { contests ->
                updates.map { updateMap ->
                    contests.map {
                        // Only position is taken from the message. The converted contest and
                        // userId stay as they came from the API list.
                        updateMap[it.contest.id]?.let { message ->
                            it.copy(position = message.position)
                        } ?: it
                    }
                }
            }
            .distinctUntilChanged()
    }

    /**
     * Each emission converts the whole list again with the current base url, so a url change
     * rebuilds every SnsUserContest.
     */
    private fun userContestsApi(userId: String): Observable<List<SnsUserContest>> {
        // Used when the metadata source has no contests
        val observerSubstitute = api.getUserContests(userId)
            .map { it.items }
            .toObservable()

        return Observable.combineLatest(
                metadataApi.getContests(userId)
                    .switchIfEmpty(observerSubstitute),
                assetsBaseUrl,
                BiFunction { items: List<TmgUserContest>, baseUrl: Result<String> ->
                    items
                        .map {
                            SnsUserContest(
                                userId = userId,
                                position = it.position,
                                contest = converter.convertContest(it.contest, baseUrl.getOrNull())
                            )
                        }
                }
            )
    }

    /**
     * Every item is converted with the same base url, which may be null. An empty list gives an
     * empty result.
     */
    private fun toSnsContests(items: List<TmgContest>, baseUrl: String?): List<SnsContest> {
        return items.map { item -> converter.convertContest(item, baseUrl) }
    }
}
