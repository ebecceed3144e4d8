/*
 * Retrofit declarations for the live gift endpoints: the gift catalog, sending paid and free
 * gifts, and product catalog lookups. Every path starts with a slash, so Retrofit resolves it from
 * the host root and drops any path in the base URL.
 */
package io.wondrous.sns.api.tmg.live.internal

import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.economy.response.UnlockablesResponse
import io.wondrous.sns.api.tmg.live.request.SendFreeGiftRequest
import io.wondrous.sns.api.tmg.live.request.SendLiveGiftRequest
import io.wondrous.sns.api.tmg.live.response.SendFreeGiftResponse
import java.util.UUID
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface LiveApi {

    /**
     * The caller must execute or enqueue the returned Call. getGifts requests the same catalog
     * with the same currency query, but returns a Single of the raw Response, which keeps the HTTP
     * status and headers visible.
     */
    @Deprecated("use {@link #getGifts()}}")
    @GET("/live/gifts/catalog")
    fun listGifts(@Query("currency") currency: String): Call<ListGiftsResponse>

    @GET("/live/gifts/catalog")
    fun getGifts(@Query("currency") currency: String): Single<Response<ListGiftsResponse>>

    /**
     * The caller chooses the UUID that names the order in the path, so repeating the call with the
     * same UUID targets the same order.
     */
    @PUT("/live/orders/live-gifts/{transactionId}")
    fun sendGift(@Path("transactionId") transactionId: UUID, @Body params: SendLiveGiftRequest): Call<SendGiftResponse>

    @PATCH("/live/orders/free-gifts/{orderId}")
    fun sendFreeGift(@Path("orderId") orderId: String, @Body params: SendFreeGiftRequest): Single<SendFreeGiftResponse>

    /**
     * The category fills the path segment; for example, "gifts" gives /live/gifts/catalog, the
     * path getGifts uses, but without a currency query.
     */
    @GET("/live/{productCategory}/catalog")
    fun getUnlockableProducts(@Path("productCategory") category: String): Single<UnlockablesResponse>

    @GET("/live/gifts/catalog/{productId}")
    fun getGift(@Path("productId") productId: String): Single<LiveGift>

}
