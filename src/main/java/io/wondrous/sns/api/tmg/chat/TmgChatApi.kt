/*
 * Retrofit calls for sending a gift into chat and reading the chat gift catalog, each as an RxJava
 * Single. The full catalog comes wrapped in a Retrofit Response so callers can check the HTTP
 * status, while a single gift lookup yields the parsed body directly.
 */
package io.wondrous.sns.api.tmg.chat

import io.reactivex.Single
import io.wondrous.sns.api.tmg.chat.request.SendChatGiftRequest
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface TmgChatApi {

    /**
     * The order id is URL-encoded into the path by Retrofit, and the reply body is parsed into
     * SendGiftResponse.
     */
    @PUT("/chat/messages/gift/{orderId}")
    fun sendGift(
        @Path("orderId") orderId: String,
        @Body params: SendChatGiftRequest
    ): Single<SendGiftResponse>

    /**
     * Retrieves all gifts in catalog
     *
     */
    @GET("/chat/gifts/catalog")
    fun getGifts(): Single<Response<ListGiftsResponse>>


    /**
     * Retrieves gift in catalog by product id
     *
     */
    @GET("/chat/gifts/catalog/{productId}")
    fun getGift(@Path("productId") productId: String):  Single<LiveGift>

}
