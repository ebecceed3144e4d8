/*
 * Declares the Retrofit endpoints for live battles between broadcasters, and every call returns an
 * RxJava Single or Completable. The matchmaking and challenge calls create or cancel a pairing.
 * The vote, skip and report calls act on a running battle by its id. The settings and products
 * calls read or change per-user options and fetch the gifts used in battles. In the form-encoded
 * methods, @Field values go in the request body, while @Path and @Query values go in the URL.
 */
package io.wondrous.sns.api.tmg.battles

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle
import io.wondrous.sns.api.tmg.battles.response.BattlesSettingsResponse
import io.wondrous.sns.api.tmg.battles.response.OpponentsResponse
import io.wondrous.sns.api.tmg.battles.response.TagsResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattleSkipResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattleVoteResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattlesSearchResponse
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgBattlesApi {
    /**
     * Mixes a query parameter with a form field, so tag goes in the URL and streamClientId goes in
     * the PUT body.
     */
    @PUT("battles/matches")
    @FormUrlEncoded
    fun createMatchMakingRequest(
        @Query("tag") tag: String,
        @Field("streamClientId") streamClientId: Int
    ): Completable

    @PUT("battles/challenges/{challengeId}")
    @FormUrlEncoded
    fun createBattle(
        @Path("challengeId") challengeId: String,
        @Field("broadcastId") broadcastId: String,
        @Field("streamClientId") streamClientId: Int,
        @Field("opponentId") opponentId: String,
        @Field("tag") tag: String
    ): Completable

    @PUT("battles/rematch/{battleId}")
    fun acceptRematch(@Path("battleId") battleId: String): Completable

    /**
     * The action is sent as a free string, and nothing here checks it against a fixed set of
     * values.
     */
    @POST("battles/challenges/{challengeId}")
    @FormUrlEncoded
    fun takeChallengeAction(
        @Path("challengeId") challengeId: String,
        @Field("action") action: String,
        @Field("broadcastId") broadcastId: String,
        @Field("streamClientId") streamClientId: Int
    ): Completable

    @DELETE("battles/rematch/{battleId}")
    fun declineRematch(@Path("battleId") battleId: String): Completable

    @DELETE("battles/challenges/{challengeId}")
    fun cancelBattleChallenge(@Path("challengeId") challengeId: String): Completable

    /**
     * Unlike the form-based calls, streamClientId here is a String path segment, so a caller
     * holding an Int id has to convert it first.
     */
    @PUT("battles/battles/{battleId}/stream-client-id/{streamClientId}")
    fun setBattleChallengerStreamClientId(
        @Path("battleId") battleId: String,
        @Path("streamClientId") streamClientId: String
    ): Completable

    @DELETE("battles/matches")
    fun cancelMatchMakingRequest(): Completable

    @GET("battles/battles/tags")
    fun getTags(): Single<TagsResponse>

    @GET("battles/search/")
    fun getActiveBattles(@Query("cursor") cursor: String?, @Query("tags") tags: String?): Single<TmgBattlesSearchResponse>

    /**
     * The Kotlin parameter battlerId is sent under the form field name userId, not battlerId.
     */
    @PUT("battles/battles/{battleId}/votes/{voteId}")
    @FormUrlEncoded
    fun voteForBattler(
        @Path("battleId") battleId: String,
        @Path("voteId") voteId: String,
        @Field("productId") productId: String,
        @Field("userId") battlerId: String
    ): Single<TmgBattleVoteResponse>

    @GET("battles/broadcast/{broadcastId}")
    fun getBattleForBroadcast(@Path("broadcastId") broadcastId: String): Single<TmgSnsBattle>

    /**
     * This is the only path here with a leading slash, so Retrofit resolves it from the host root
     * and drops any path segment the base URL carries.
     */
    @PUT("/battles/reporting/{battleId}")
    @FormUrlEncoded
    fun reportBattleStreamer(
        @Path("battleId") battleId: String,
        @Field("networkUserId") userId: String
    ): Completable

    /**
     * This is a DELETE on the battle resource, and unlike the other DELETE calls it returns a
     * parsed response body instead of a Completable.
     */
    @DELETE("battles/battles/{battleId}")
    fun skipBattle(@Path("battleId") battleId: String): Single<TmgBattleSkipResponse>

    @GET("battles/opponents")
    fun getOpponents(@Query("type") type: String): Single<OpponentsResponse>

    @DELETE("battles/challenges")
    fun cancelAllChallenges(): Completable

    @GET("battles/settings/{userId}")
    fun getUserSettings(@Path("userId") userId: String): Single<BattlesSettingsResponse>

    /**
     * The Boolean value is sent as the form text true or false.
     */
    @POST("battles/settings")
    @FormUrlEncoded
    fun setUserSetting(@Field("name") name: String, @Field("value") value: Boolean): Completable

    @GET("battles/products")
    fun getGifts(): Single<ListGiftsResponse>

    @GET("battles/products/{productId}")
    fun getGift(@Path("productId") productId: String): Single<LiveGift>
}
