/*
 * Declares the Retrofit GET calls for contests, a single contest, its leaderboard and one user's
 * contests, each returning an RxJava Single that emits the Gson-parsed body once or signals an
 * error.
 */
package io.wondrous.sns.api.tmg.contests

import io.reactivex.Single
import io.wondrous.sns.api.tmg.contests.model.TmgContest
import io.wondrous.sns.api.tmg.contests.response.TmgContestListResponse
import io.wondrous.sns.api.tmg.contests.response.TmgUserContestResponse
import io.wondrous.sns.api.tmg.leaderboards.response.LeaderboardResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgContestApi {

    @GET("/contests")
    fun getContests(): Single<TmgContestListResponse>

    @GET("/contests/{id}")
    fun getContest(@Path("id") contestId: String): Single<TmgContest>

    /**
     * The limit and cursor values are sent as query parameters; a null cursor, the default, is
     * left out of the query string by Retrofit.
     */
    @GET("/contests/{id}/leaderboard")
    fun getContestLeaderboard(
        @Path("id") contestId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String? = null
    ): Single<LeaderboardResponse>

    @GET("/contests/users/{userId}")
    fun getUserContests(@Path("userId") userId: String): Single<TmgUserContestResponse>
}
