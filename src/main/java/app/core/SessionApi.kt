/*
 * Retrofit turns these declarations into HTTP calls, and each returns an RxJava stream that sends
 * its request only when it is subscribed. The Completable call signals only completion or error
 * and carries no body back. The user id travels either as a query parameter or as the {id} path
 * segment. The form-encoded calls send their fields as a URL-encoded body.
 */
package app.core

import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The session endpoints of the Miratia API: the session (login) data for the signed-in user, its
 * end (logout), and the acceptance of the terms and of the privacy policy.
 */
interface SessionApi {
    /**
     * All four values travel as query parameters in the URL, not in a body, even though the method
     * is POST.
     */
    @POST("login")
    fun fetchSettings(
        @Query("userId") userId: Int,
        @Query("deviceName") deviceName: String,
        @Query("version") version: String,
        @Query("requestIpLocation") requestIpLocation: Boolean
    ): Observable<UserSessionData>

    /**
     * The periodic ping of the signed-in user: the same "ping" endpoint as MiratiaApiService's,
     * with the coordinates (and the country code when known) in the body.
     */
    @POST("ping")
    fun ping(@Query("userId") userId: Int, @Body request: PingParamsBody): Observable<PingResponse>

    /**
     * The account login with the user's email and password: the same "accountLogin" endpoint as
     * MiratiaApiService's.
     */
    @FormUrlEncoded
    @POST("accountLogin")
    fun login(@Field("email") email: String, @Field("password") password: String): Observable<LoginSession>

    /** Ends the signed-in session that the account login opened (the API's logout). */
    @PUT("logout")
    fun fetchSession(@Query("SessionId") sessionId: String): Completable

    /**
     * The user id fills the {id} segment, and Accepted and Version go as form fields.
     */
    @FormUrlEncoded
    @PUT("users/{id}/terms")
    fun updateTerms(
        @Path("id") userId: Int,
        @Field("Accepted") accepted: Boolean,
        @Field("Version") version: Int
    ): Observable<Status>

    @FormUrlEncoded
    @PUT("users/{id}/privacy")
    fun updatePrivacy(@Path("id") userId: Int, @Field("Accepted") accepted: Boolean): Observable<Status>
}
