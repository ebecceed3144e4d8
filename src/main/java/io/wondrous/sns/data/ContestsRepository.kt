/*
 * Reactive read access to the contest list, a single contest, a contest's paged leaderboard and
 * one user's contests.
 */
package io.wondrous.sns.data

import io.reactivex.Observable
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.contests.SnsUserContest
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection

interface ContestsRepository {

    val contests: Observable<List<SnsContest>>
    fun getContest(contestId: String): Observable<SnsContest>
    /**
     * Callers that omit paging get a limit of 20 entries and no cursor; each result is a paginated
     * collection.
     */
    fun getContestLeaderboard(contestId: String, limit: Int = 20, cursor: String? = null): Observable<SnsLeaderboardPaginatedCollection>
    fun getUserContests(userId: String): Observable<List<SnsUserContest>>
}
