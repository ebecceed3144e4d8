/*
 * Declares two Retrofit GET endpoints, one for current bonus progress and one for paged bonus
 * history, each returning an RxJava Single with the parsed response.
 */
package io.wondrous.sns.api.tmg.streamerbonus

import io.reactivex.Single
import io.wondrous.sns.api.tmg.streamerbonus.response.TmgStreamerBonusConfigResponse
import io.wondrous.sns.api.tmg.streamerbonus.response.TmgStreamerBonusHistoryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface TmgStreamerBonusApi {

    @GET("user-bonus/progress")
    fun getStreamerBonusConfig(): Single<TmgStreamerBonusConfigResponse>

    /**
     * Retrofit leaves a null cursor out of the query string.
     */
    @GET("user-bonus/history")
    fun getStreamerBonusHistory(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamerBonusHistoryResponse>
}
