package io.wondrous.sns.api.tmg.treasuredrop

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.treasuredrop.response.TmgTreasureDropCatalog
import io.wondrous.sns.api.tmg.treasuredrop.response.TreasureDropRewardResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Api service for interacting with the treasure drop feature
 */
internal interface TmgTreasureDropApi {

    /**
     * The leading slash resolves this path from the host root, ignoring any path segment in the
     * base URL, unlike the relative treasure-drop paths below. The filter query limits the config
     * response to treasure drop variants.
     */
    @GET("/config?filter=treasuredrop.variants")
    fun getTreasureDropCatalog(): Single<TmgTreasureDropCatalog>

    /**
     * @param broadcastId - id of the broadcast.
     * @param treasureDropConfigId - id of the treasure drop config.
     */
    @PUT("treasure-drop/{broadcastId}/start/{treasureDropConfigId}")
    fun startTreasureDrop(
        @Path("broadcastId") broadcastId: String,
        @Path("treasureDropConfigId") treasureDropConfigId: String
    ): Completable

    /**
     * @param broadcastId - id of the broadcast.
     */
    @POST("treasure-drop/{broadcastId}/claim")
    fun claimReward(
        @Path("broadcastId") broadcastId: String
    ): Single<TreasureDropRewardResponse>

}
