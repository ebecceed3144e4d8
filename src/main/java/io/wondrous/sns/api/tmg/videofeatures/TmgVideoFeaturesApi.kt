/*
 * Retrofit interface that switches a named feature on or off for one broadcast, using PUT and
 * DELETE on the same path.
 */
package io.wondrous.sns.api.tmg.videofeatures

import io.reactivex.Completable

import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgVideoFeaturesApi {
    /**
     * Each call returns a Completable, so callers get only completion or an error and no response
     * body.
     */
    @PUT("video-features/{broadcastId}/{feature}")
    fun activateFeature(@Path("broadcastId") broadcastId: String, @Path("feature") feature: String): Completable

    @DELETE("video-features/{broadcastId}/{feature}")
    fun deactivateFeature(@Path("broadcastId") broadcastId: String, @Path("feature") feature: String): Completable
}
