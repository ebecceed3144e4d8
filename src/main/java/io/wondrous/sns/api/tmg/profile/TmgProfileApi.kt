/*
 * Retrofit interface for the profile endpoints: fetching one user's profile, updating block and
 * follow relations, and looking up profiles in a batch. Reads return Single and relation updates
 * return Completable, so no request runs until a caller subscribes.
 */
package io.wondrous.sns.api.tmg.profile

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.profile.request.BlockRequest
import io.wondrous.sns.api.tmg.profile.request.FollowRequest
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface TmgProfileApi {

    @GET("profile/users/{user_id}")
    fun getProfile(
        @Path("user_id") userId: String
    ) : Single<ProfileResponse>

    @PATCH("profile/users/{user_id}/relations")
    fun setBlocked(
            @Path("user_id") userId: String,
            @Body request: BlockRequest
    ) : Completable

    /**
     * Uses the same PATCH path as setBlocked, so only the type of the request body tells the
     * server which relation to change.
     */
    @PATCH("profile/users/{user_id}/relations")
    fun setFollowing(
            @Path("user_id") userId: String,
            @Body request: FollowRequest
    ) : Completable

    @POST("profile/_batch")
    fun getProfilesBatch(
        @Body request: List<ProfileBatchRequest>
    ) : Single<List<TmgBatchProfile>>
}
