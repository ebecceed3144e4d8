/*
 * Retrofit interface for shout-outs: one call fetches the shout-out config and the other sends a
 * shout-out. Each returns an RxJava Single that emits the parsed body once or an error.
 */
package io.wondrous.sns.api.tmg.shoutouts

import io.reactivex.Single
import io.wondrous.sns.api.tmg.shoutouts.request.SendShoutoutRequest
import io.wondrous.sns.api.tmg.shoutouts.response.ShoutoutConfigResponse
import io.wondrous.sns.api.tmg.shoutouts.response.ShoutoutSendResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgShoutoutApi {

    @GET("shout-outs/config")
    fun getShoutoutConfig(): Single<ShoutoutConfigResponse>

    /**
     * The caller supplies the shout-out id, which Retrofit substitutes into the URL path.
     */
    @PUT("shout-outs/{shoutoutId}")
    fun sendShoutout(
        @Path("shoutoutId") shoutoutId: String,
        @Body request: SendShoutoutRequest
    ): Single<ShoutoutSendResponse>
}
