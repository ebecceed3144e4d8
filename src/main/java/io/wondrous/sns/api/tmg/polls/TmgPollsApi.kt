/*
 * Retrofit declarations for the poll endpoints, with results as RxJava types. They create a poll,
 * fetch the catalog of vote products, cast a vote and end a poll, each keyed by ids in the path.
 */
package io.wondrous.sns.api.tmg.polls

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.model.TmgPollVoteProduct
import io.wondrous.sns.api.tmg.polls.request.CreatePollRequest
import io.wondrous.sns.api.tmg.polls.request.SendVoteRequest
import io.wondrous.sns.api.tmg.polls.response.TmgPollVoteResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgPollsApi {

    /**
     * The caller chooses the poll id, because it is part of the PUT path; the call completes
     * without reading a body.
     */
    @PUT("polls/{pollId}")
    fun createPoll(
        @Path("pollId") pollId: String,
        @Body params: CreatePollRequest
    ): Completable

    @GET("polls/products")
    fun getProductCatalog(): Single<List<TmgPollVoteProduct>>

    /**
     * The caller also supplies the vote id; the response body is parsed into TmgPollVoteResponse.
     */
    @PUT("polls/{pollId}/votes/{voteId}")
    fun sendVote(
        @Path("pollId") pollId: String,
        @Path("voteId") voteId: String,
        @Body params: SendVoteRequest
    ): Single<TmgPollVoteResponse>

    @DELETE("polls/{pollId}")
    fun endPoll(@Path("pollId") pollId: String): Completable

}
