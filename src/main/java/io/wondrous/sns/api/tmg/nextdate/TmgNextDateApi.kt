/*
 * Declares the Retrofit endpoints for the next-date game. They cover the queue (join, skip,
 * leave), the game lifecycle (start, update, next contestant, accept round or date, end), reports
 * and blur or loveometer signals, and reads of history, date-night and status data. Retrofit
 * generates the implementation, so a request is sent only when the returned Single or Completable
 * is subscribed. Request objects are serialized into bodies, and replies are parsed into the
 * response and model types. The interface keeps no state between calls.
 */
package io.wondrous.sns.api.tmg.nextdate

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.nextdate.model.TmgNextDateContestantInfo
import io.wondrous.sns.api.tmg.nextdate.model.TmgSnsNextDate
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptDateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptRoundNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgBlurEndRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgDateNightSendGiftRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgEndNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgJoinNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLeaveNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLoveometerRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgNextContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgReportContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgSkipLineNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgStartNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgUpdateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.response.TmgAcceptedDateResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgClientStatusResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgDateNightDatesResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgDateNightGiftCardResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgDateNightStatusResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgDatesResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgJoinToDateQueueResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgStartGameResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * With the RxJava adapter, a Completable method ignores any reply body and completes on a
 * successful HTTP status, while a Single method emits one parsed value; a non-success status
 * surfaces as an error in either case.
 */
interface TmgNextDateApi {

    @POST("/next-date/join")
    fun joinToDateQueue(
        @Body params: TmgJoinNextDateRequest
    ): Single<TmgJoinToDateQueueResponse>

    /**
     * Shares its response type with joinToDateQueue, so callers can handle a normal join and a
     * skipped line through one path.
     */
    @POST("/next-date/skip-the-line")
    fun skipLine(
        @Body params: TmgSkipLineNextDateRequest
    ): Single<TmgJoinToDateQueueResponse>

    @POST("/next-date/leave")
    fun leaveDateQueue(
        @Body params: TmgLeaveNextDateRequest
    ): Completable

    @POST("/next-date/report")
    fun reportContestant(
        @Body params: TmgReportContestantRequest
    ): Completable

    @POST("/next-date/end")
    fun endGame(
        @Body params: TmgEndNextDateRequest
    ): Completable

    @POST("/next-date/loveometer")
    fun loveometer(
        @Body params: TmgLoveometerRequest
    ): Completable

    @POST("/next-date/blind/blur-end")
    fun notifyBlurEnded(
        @Body params: TmgBlurEndRequest
    ): Completable

    /**
     * Returns a TmgNextDateContestantInfo for the contestant this request moves to, rather than
     * completing empty like the other game-action calls.
     */
    @POST("/next-date/next")
    fun next(
        @Body params: TmgNextContestantRequest
    ): Single<TmgNextDateContestantInfo>

    /**
     * Paged read: passing null for cursor makes Retrofit leave that query parameter out, so only
     * limit is sent, for example "?limit=20".
     */
    @GET("/next-date/history-dates")
    fun getDates(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgDatesResponse>

    /**
     * Retrofit URL-encodes gameId before placing it in the path, so an id containing reserved
     * characters still yields one path segment.
     */
    @PUT("/next-date/{gameId}/update")
    fun updateGame(
        @Path("gameId") gameId: String,
        @Body params: TmgUpdateNextDateRequest
    ): Completable

    /**
     * The entry to delete is identified by the user id in the path, not by a separate date id.
     */
    @DELETE("/next-date/history-dates/{userId}")
    fun deleteDate(
        @Path("userId") userId: String
    ): Completable

    /**
     * Retrofit resolves a path without a leading slash relative to the base URL's path, and a path
     * with one from the host root. This file uses both forms, so they differ when the base URL has
     * a path.
     */
    @GET("next-date/date-night/gift-card/catalog")
    fun getDateNightGiftCards(): Single<List<TmgDateNightGiftCardResponse>>

    @POST("next-date/date-night/gift-card/send")
    fun sendDateNightGiftCard(@Body params: TmgDateNightSendGiftRequest): Completable

    @GET("next-date/date-night/status")
    fun getDateNightStatus(): Single<TmgDateNightStatusResponse>

    /**
     * Paged like getDates: a null cursor omits the cursor parameter, and limit is always sent.
     */
    @GET("/next-date/date-night/dates")
    fun getDateNightDates(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgDateNightDatesResponse>

    /**
     * Both ids are URL-encoded into the path, and the reply is parsed into TmgSnsNextDate.
     */
    @GET("next-date/{broadcastId}/{networkUserId}/status")
    fun getNextDateGameStatus(
        @Path("broadcastId") broadcastId: String,
        @Path("networkUserId") networkUserId: String
    ): Single<TmgSnsNextDate>

    @GET("/next-date/{broadcastId}/client-status")
    fun clientStatus(
        @Path("broadcastId") broadcastId: String
    ): Single<TmgClientStatusResponse>

    @POST("/next-date/start")
    fun startGame(
        @Body params: TmgStartNextDateRequest
    ): Single<TmgStartGameResponse>

    @POST("/next-date/round/accept")
    fun acceptRound(
        @Body params: TmgAcceptRoundNextDateRequest
    ): Completable

    @POST("/next-date/date")
    fun acceptDate(
        @Body params: TmgAcceptDateNextDateRequest
    ): Single<TmgAcceptedDateResponse>
}
