/*
 * Retrofit calls for fetching the remote config with its experiments to log, and for reporting the
 * current user's experiment assignment.
 */
package io.wondrous.sns.api.tmg.config

import io.reactivex.Single
import io.wondrous.sns.api.tmg.config.internal.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.request.TmgExperimentAssignmentRequest
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgConfigApi {

    /**
     * A null filter is left out of the URL by Retrofit, so the default fetches the unfiltered
     * config.
     */
    @GET("/config")
    fun getConfigAsJson(@Query("filter") filter: String? = null): Single<ConfigWithExperiments>

    /**
     * The literal "me" targets the calling user instead of taking a user id.
     */
    @POST("/experiments/assignment/{experimentName}/user/me")
    fun recordExperimentAssignment(
        @Path("experimentName") experimentName: String,
        @Body experimentBody: TmgExperimentAssignmentRequest
    ): Single<TmgExperimentInfo>
}
