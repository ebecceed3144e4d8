/*
 * Retrofit interface for the deprecated rewarded-video flow. One call fetches the reward
 * configuration as a Single, and the other reports a client-side reward as a Completable.
 */
package io.wondrous.sns.api.tmg.advideo

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.advideo.response.MopubRewardedVideoConfigResponse

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

@Deprecated(message = "Will be removed in favor of TmgRewardApi")
interface TmgAdVideoApi {

    @GET("incentivized-videos/mopub/rewardinfo")
    fun mopubRewardedVideoConfig(): Single<MopubRewardedVideoConfigResponse>

    /**
     * Both ids are path segments, which Retrofit URL-encodes by default because encoded is not
     * set.
     */
    @PUT("incentivized-videos/mopub/client/{rewardId}/{adUnitId}")
    fun mopubClientRewardCallback(@Path("rewardId") rewardId: String, @Path("adUnitId") adUnitId: String): Completable

}
