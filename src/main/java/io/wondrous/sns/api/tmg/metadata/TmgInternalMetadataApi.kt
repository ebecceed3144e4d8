/*
 * Retrofit declarations for broadcast metadata and streamer profile lookups, which TmgMetadataApi
 * wraps. The paths have no leading slash, so they resolve under the base URL's own path.
 */
package io.wondrous.sns.api.tmg.metadata

import io.reactivex.Single
import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse
import io.wondrous.sns.api.tmg.metadata.response.TmgBroadcastMetadataResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgInternalMetadataApi {
    @GET("video-metadata/broadcast/{broadcastId}")
    fun getBroadcastMetadata(@Path("broadcastId") broadcastId: String): Single<TmgBroadcastMetadataResponse>

    /**
     * The includes string is sent unchanged as the value of a single query parameter.
     */
    @GET("video-metadata/profile/{user_id}")
    fun getStreamerProfile(@Path("user_id") userId: String, @Query("includes") includes: String): Single<StreamerProfileResponse>
}
