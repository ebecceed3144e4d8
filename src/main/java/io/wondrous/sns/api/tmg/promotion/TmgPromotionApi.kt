/*
 * Declares Retrofit endpoints that read or join a promotion named in the path; each returns the
 * promotion info as an RxJava Single.
 */
package io.wondrous.sns.api.tmg.promotion

import io.reactivex.Single
import io.wondrous.sns.api.tmg.promotion.model.TmgPromotionInfoResponse

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgPromotionApi {
    /**
     * includeDetails is sent as the include-details query value, true or false.
     */
    @GET("/promotion/{name}")
    fun getPromotionInfo(
        @Path("name") promotionName: String,
        @Query("include-details") includeDetails: Boolean)
            : Single<TmgPromotionInfoResponse>

    /**
     * Same path as the read, but PUT; it sends no body.
     */
    @PUT("/promotion/{name}")
    fun joinPromotion(
        @Path("name") promotionName: String)
            : Single<TmgPromotionInfoResponse>
}
