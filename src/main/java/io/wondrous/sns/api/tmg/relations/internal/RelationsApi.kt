/*
 * Declares the Retrofit endpoints on the relations/blocked path: GET reads a filtered page, PUT
 * adds blocks and DELETE removes them, all passing values as query parameters.
 */
package io.wondrous.sns.api.tmg.relations.internal

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.relations.response.TmgRelationsResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

interface RelationsApi {

    /**
     * Retrofit leaves a null query or cursor out of the URL.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @GET("relations/blocked")
    fun getBlockedUsers(
        @Query("query") searchQuery: String?,
        @Query("limit") limit: String,
        @Query("cursor") cursor: String?
    ): Single<TmgRelationsResponse>

    @PUT("relations/blocked")
    fun blockUsers(
        @Query("userIds") userIdsList: String
    ): Completable

    @DELETE("relations/blocked")
    fun unblockUsers(
        @Query("userIds") userIdsList: String
    ): Completable
}
