/*
 * Retrofit declarations for the broadcast history service, where each call returns an RxJava
 * Single that emits one parsed page. Paging is cursor based: pass a limit and a null cursor for
 * the first page, then the previous response's metadata nextCursor. The three per-broadcast lists
 * put a broadcastId taken from a history entry into the path.
 */
package io.wondrous.sns.api.tmg.streamhistory

import io.reactivex.Single
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamHistoryResponse
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamNewFansResponse
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamTopGiftersResponse
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamViewersResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgStreamHistoryApi {

    /**
     * Retrofit leaves a null cursor out of the query string, so this requests the first page.
     */
    @GET("/broadcast-history/history")
    fun getStreamHistory(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamHistoryResponse>

    @GET("/broadcast-history/history/{broadcastId}/new-fans")
    fun getStreamNewFans(
        @Path("broadcastId") broadcastId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamNewFansResponse>

    @GET("/broadcast-history/history/{broadcastId}/top-gifters")
    fun getStreamTopGifters(
        @Path("broadcastId") broadcastId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamTopGiftersResponse>

    @GET("/broadcast-history/history/{broadcastId}/viewers")
    fun getStreamViewers(
        @Path("broadcastId") broadcastId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamViewersResponse>


}
