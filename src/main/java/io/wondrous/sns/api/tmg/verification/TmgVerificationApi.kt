/*
 * Retrofit endpoint that POSTs a liveness request to "verification/liveness", sends enroll as a
 * query parameter, and emits the parsed response.
 */
package io.wondrous.sns.api.tmg.verification

import io.reactivex.Single
import io.wondrous.sns.api.tmg.verification.request.TmgLivenessRequest
import io.wondrous.sns.api.tmg.verification.response.TmgVerificationResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface TmgVerificationApi {

    @POST("verification/liveness")
    fun verifyLiveness(@Body request: TmgLivenessRequest, @Query("enroll") enroll: String): Single<TmgVerificationResponse?>
}
