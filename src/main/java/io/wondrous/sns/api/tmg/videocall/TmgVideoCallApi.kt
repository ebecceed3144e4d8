/*
 * Declares the Retrofit endpoints for video calls: starting and updating a call, joining and
 * leaving its session by channel name, reading and changing call settings, opting out, reporting,
 * and browsing and sending gifts. Each request object below is sent as the HTTP body, and its Gson
 * names become the JSON keys. Single methods emit the parsed response. Completable methods only
 * signal success or failure. With the RxJava adapter, no request is made until the returned type
 * is subscribed.
 */
package io.wondrous.sns.api.tmg.videocall

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.videocall.request.IncomingVideoCallRequest
import io.wondrous.sns.api.tmg.videocall.request.ReportRequest
import io.wondrous.sns.api.tmg.videocall.request.SendVideoCallGiftRequest
import io.wondrous.sns.api.tmg.videocall.request.StartCallRequest
import io.wondrous.sns.api.tmg.videocall.request.VideoCallOptOutRequest
import io.wondrous.sns.api.tmg.videocall.request.VideoCallSettingsRequest
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallResponse
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallSettingsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgVideoCallApi {

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. Paths
     * that begin with a slash resolve from the host root instead.
     */
    @POST("video-call/call/")
    fun startCall(
        @Body request: StartCallRequest
    ): Single<TmgVideoCallResponse>

    /**
     * The channel name places the call in the URL, and the body's state string is sent as a PATCH.
     */
    @PATCH("/video-call/call/{channelName}")
    fun updateCall(
        @Path("channelName") channelName: String,
        @Body params: IncomingVideoCallRequest
    ): Single<TmgVideoCallResponse>

    @GET("/video-call/settings")
    fun getVideoCallSettings(): Single<TmgVideoCallSettingsResponse>

    @PUT("/video-call/settings")
    fun setVideoCallSettings(@Body params: VideoCallSettingsRequest): Completable

    @PUT("/video-call/settings/opt-out")
    fun optOut(@Body params: VideoCallOptOutRequest): Completable

    @PUT("/video-call/session/{channelName}/me")
    fun joinCall(@Path("channelName") channelName: String): Completable

    /**
     * A DELETE here carries no body, so the reason for leaving is sent as a query parameter.
     */
    @DELETE("/video-call/session/{channelName}/me")
    fun leaveCall(
        @Path("channelName") channelName: String,
        @Query("reason") reason: String
    ): Completable

    @POST("video-call/report")
    fun report(@Body reportRequest: ReportRequest): Completable

    @GET("video-call/gifts/catalog")
    fun getGifts(): Single<ListGiftsResponse>

    @GET("video-call/gifts/catalog/{productId}")
    fun getGift(@Path("productId") productId: String): Single<LiveGift>

    /**
     * The caller supplies the transaction id, and Retrofit fills it into the path.
     */
    @PUT("video-call/orders/gifts/{transaction_id}")
    fun sendGift(
        @Path("transaction_id") transactionId: String,
        @Body params: SendVideoCallGiftRequest
    ): Single<SendGiftResponse>
}
