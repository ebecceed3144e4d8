/*
 * Retrofit calls for leaderboards, each returning one RxJava Single. Both take a user id and
 * currency in the path and a period query: one returns a leaderboard page, the other a record.
 */
package io.wondrous.sns.api.tmg.leaderboards

import io.reactivex.Single
import io.wondrous.sns.api.tmg.leaderboards.response.DiamondsRecordResponse
import io.wondrous.sns.api.tmg.leaderboards.response.LeaderboardResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgLeaderboardsApi {

    /**
     * Retrofit leaves a null cursor or fields out of the query string, but always sends size.
     */
    @GET("/leaderboards/personal/{networkUserID}/{currency}")
    fun getAllTimeLeaderboard(
        @Path("networkUserID") networkUserId: String,
        @Path("currency") currency: String,
        @Query("period") period: String,
        @Query("cursor") cursor: String?,
        @Query("size") size: Int,
        @Query("fields") fields: String?
    ): Single<LeaderboardResponse>

    @GET("/leaderboards/record/{tmgUserId}/{currency}")
    fun getLeaderboardRecord(
        @Path("tmgUserId") tmgUserId: String,
        @Path("currency") currency: String,
        @Query("period") period: String
    ): Single<DiamondsRecordResponse>
}
