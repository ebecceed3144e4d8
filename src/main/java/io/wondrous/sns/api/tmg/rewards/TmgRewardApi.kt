/*
 * Declares the Retrofit endpoints for reward video callbacks and reward configuration. Each PUT
 * returns a Completable, so callers see only success or failure and no response body.
 */
package io.wondrous.sns.api.tmg.rewards

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.rewards.response.TmgRewardsConfig
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgRewardApi {

    /**
     * Retrofit URL-encodes each argument into its matching path segment, in the order offer,
     * provider, uuid.
     */
    @PUT("incentivized-videos/{offer}/{provider}/{uuid}")
    fun providerClientCallback(
        @Path("offer") offer: String,
        @Path("provider") provider: String,
        @Path("uuid") uuid: String
    ): Completable

    @PUT("incentivized-videos/mopub/client/{rewardId}/{adUnitId}")
    fun mopubClientRewardCallback(
        @Path("rewardId") rewardId: String,
        @Path("adUnitId") adUnitId: String,
        @Body bodyParams: CallbackBodyParams
    ): Completable

    /**
     * The reward id goes into the path, while the destination user and product go in a body that
     * Retrofit's configured converter serializes.
     */
    @PUT("incentivized-videos/chat/gift/mopub/{rewardId}")
    fun mopubClientChatRewardCallbackInternal(
        @Path("rewardId") rewardId: String,
        @Body bodyParams: ChatCallbackBodyParams
    ): Completable

    /**
     * The trailing slash is part of the requested path.
     */
    @GET("incentivized-videos/rewardconfig/")
    fun config(): Single<TmgRewardsConfig>

    data class ChatCallbackBodyParams(val destinationUser: String, val productId: String)

    data class CallbackBodyParams(val placement: String)
}
