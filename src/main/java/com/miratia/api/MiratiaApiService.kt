/*
 * Declares the app's HTTP contract with the Miratia backend as one stateless Retrofit interface,
 * which Retrofit turns into request builders at runtime. Each method's annotations decide where
 * its arguments go: the URL query string, a form-encoded body, a multipart body or a path segment.
 * Replies are parsed into the api.data types. Methods returning Completable never read a reply
 * body, so their callers learn only whether the call succeeded. Nothing here holds state between
 * calls, so the methods can be called in any order.
 */
package com.miratia.api

import com.miratia.api.data.AccountLogin
import com.miratia.api.data.Bar
import com.miratia.api.data.Bars
import com.miratia.api.data.Birthdays
import com.miratia.api.data.BlogInsert
import com.miratia.api.data.BlogMessage
import com.miratia.api.data.BlogPref
import com.miratia.api.data.Blogs
import com.miratia.api.data.CcpaInfo
import com.miratia.api.data.ChatMessage
import com.miratia.api.data.EstimatedReach
import com.miratia.api.data.Event
import com.miratia.api.data.Events
import com.miratia.api.data.FollowCount
import com.miratia.api.data.Followers
import com.miratia.api.data.Galleries
import com.miratia.api.data.Growls
import com.miratia.api.data.Likes
import com.miratia.api.data.Livestream
import com.miratia.api.data.LivestreamCalls
import com.miratia.api.data.LocationSearchResults
import com.miratia.api.data.Login
import com.miratia.api.data.MeetCount
import com.miratia.api.data.MeetPref
import com.miratia.api.data.MeetTypes
import com.miratia.api.data.Meets
import com.miratia.api.data.Notes
import com.miratia.api.data.Photo
import com.miratia.api.data.Photos
import com.miratia.api.data.Ping
import com.miratia.api.data.SearchDetail
import com.miratia.api.data.SearchSave
import com.miratia.api.data.Searches
import com.miratia.api.data.Status
import com.miratia.api.data.Token
import com.miratia.api.data.UserCheckins
import com.miratia.api.data.Users
import com.miratia.api.data.VenueCheckIns
import com.miratia.api.data.Viewers
import com.miratia.api.data.user.UserDetails

import io.reactivex.Completable
import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for the Miratia API. Every endpoint path is relative, so each call resolves
 * against the base URL set when the instance is built. Responses arrive as RxJava Observables or
 * Completables, and no request is sent until one is subscribed.
 */
interface MiratiaApiService {
    /**
     * A bare GET with no arguments; the Token body is parsed by whichever converter the Retrofit
     * instance was built with.
     */
    @GET("token")
    fun getToken(): Observable<Token>

    /**
     * Every argument is a query parameter, so this POST has no body. Retrofit leaves out a query
     * key whose value is null, so a null registrationID, email or adId drops that key instead of
     * sending it empty. Doubles are written with toString, so latitude 51.5 becomes latitude=51.5.
     * Kotlin callers that omit devicetype send its default. The keys iphoneid and deviceId differ
     * only in case and carry different arguments.
     */
    @POST("login")
    fun login(
        @Query("iphoneid") deviceID: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("version") version: String,
        @Query("devicetype") devicetype: String = "A",
        @Query("deviceId") registrationID: String?,
        @Query("email") email: String?,
        @Query("adId") adId: String?
    ): Observable<Login>

    /**
     * Unlike login, the credentials go in a form-encoded body rather than the URL, which keeps
     * them out of the query string.
     */
    @FormUrlEncoded
    @POST("accountLogin")
    fun accountLogin(
        @Field("email") email: String,
        @Field("password") password: String
    ): Observable<AccountLogin>

    /** A new email account; the answer carries its access key (as accountLogin's) or the refusal. */
    @POST("account")
    fun createAccount(
        @Body body: app.core.CreateAccountParamsBody
    ): Observable<app.core.AccountResponse>

    /**
     * Sends the same coordinate pair as setLocation, but with POST, and reads back a Ping body.
     */
    @POST("ping")
    fun ping(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Observable<Ping>

    /**
     * Returns Completable, so the response body is never parsed; subscribers only see completion
     * or an error.
     */
    @PUT("location")
    fun setLocation(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Completable

    /**
     * A PUT to logout with no arguments, parsed as a Status reply.
     */
    @PUT("logout")
    fun goOffline(): Observable<Status>

    @GET("users/online")
    fun getOnlineUsers(): Observable<Users>

    @GET("users/nearby")
    fun getNearbyUsers(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Observable<Users>

    /**
     * Uses both encodings. The caller's position and the optional search centre go in the query
     * string, while each searchFields entry becomes one form field. When searchLatitude or
     * searchLongitude is null, that key is omitted. The FieldMap meets Retrofit's rule that a
     * form-encoded method declares a field, even when the map is empty.
     */
    @PUT("users/search")
    @FormUrlEncoded
    fun userSearch(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("searchLatitude") searchLatitude: Double?,
        @Query("searchLongitude") searchLongitude: Double?,
        @FieldMap searchFields: HashMap<String, String>
    ): Observable<Users>

    @GET("user")
    fun getUserDetails(
        @Query("id") id: Int
    ): Observable<UserDetails>

    @GET("growls")
    fun getGrowls(): Observable<Growls>

    @GET("bars")
    fun getBars(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("startindex") startIndex: Int
    ): Observable<Bars>

    @GET("bar")
    fun getBar(
        @Query("id") id: Int
    ): Observable<Bar>

    /**
     * since is a Long written as a decimal string. getBlogPostLikers and getLikes send the same
     * key from a Float, so a value cannot be passed between the two families unchanged.
     */
    @GET("blogs")
    fun getBlogs(
        @Query("since") since: Long
    ): Observable<Blogs>

    @GET("blog")
    fun getBlog(
        @Query("id") id: Int
    ): Observable<BlogMessage>

    @Multipart
    @POST("blogInsert")
    fun blogInsert(
        @Part("message") message: String?,
        @Part("link") link: String?,
        @PartMap file: HashMap<String, RequestBody>,
        @PartMap params: HashMap<String, String>
    ): Observable<BlogInsert>

    /**
     * The id goes in the query string, not the path, and the reply is read as Status.
     */
    @DELETE("blogDelete")
    fun blogDelete(
        @Query("id") id: Int
    ): Observable<Status>

    @GET("user/blogs")
    fun getUserBlogs(
        @Query("id") id: Int,
        @Query("since") since: Long
    ): Observable<Blogs>

    @GET("events")
    fun getEvents(): Observable<Events>

    @GET("meetPrefs")
    fun getMeetPrefs(): Observable<MeetPref>

    /**
     * Booleans are sent as true or false, and distance as its decimal value.
     */
    @PUT("updateMeetPrefs")
    fun updateMeetPrefs(
        @Query("notify") notify: Boolean,
        @Query("distance") distance: Int
    ): Observable<Status>

    @GET("viewers")
    fun getViewers(): Observable<Viewers>

    /**
     * since is a Float here, unlike the Long used by most other since parameters.
     */
    @GET("likers")
    fun getBlogPostLikers(
        @Query("id") blogId: Int,
        @Query("since") since: Float
    ): Observable<Followers>

    @GET("event")
    fun getEvent(
        @Query("id") eventId: Int
    ): Observable<Event>

    /**
     * A POST with only query parameters; attending is written as true or false.
     */
    @POST("rsvp")
    fun setRSVP(
        @Query("id") eventId: Int,
        @Query("attending") attending: Boolean
    ): Observable<Status>

    /**
     * A POST with the event id in the query string and no body; the reply is parsed as a Users
     * list.
     */
    @POST("rsvps")
    fun getRSVPs(
        @Query("id") eventId: Int
    ): Observable<Users>

    /**
     * name travels in the query string, where Retrofit URL-encodes it. fourSquareId is dropped
     * from the URL when null.
     */
    @POST("checkin")
    fun venueCheckIn(
        @Query("id") venueId: Int,
        @Query("name") name: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("fourSquareID") fourSquareId: String?
    ): Observable<Status>

    /**
     * As with venueCheckIn, a null fourSquareId leaves that key out, so the request then carries
     * only the venue id.
     */
    @GET("checkin/recent")
    fun getVenueCheckIns(
        @Query("id") venueId: Int,
        @Query("fourSquareID") fourSquareId: String?
    ): Observable<VenueCheckIns>

    @GET("usercheckins")
    fun getUserCheckins(
        @Query("id") id: Int
    ): Observable<UserCheckins>

    @POST("viewed")
    fun viewedUser(@Query("id") id: Int): Observable<Status>

    @GET("followers")
    fun getFollowers(@Query("since") since: Long): Observable<Followers>

    @GET("following")
    fun getFollowings(@Query("since") since: Long): Observable<Followers>

    @GET("follow/count")
    fun getFollowCount(): Observable<FollowCount>

    /**
     * The same id/delete pair of query parameters appears in favoriteUser, followUser, blockUser
     * and unlockMedia.
     */
    @POST("like")
    fun setLike(@Query("id") id: Int, @Query("delete") delete: Boolean): Observable<Status>

    @GET("likes")
    fun getLikes(@Query("since") since: Float): Observable<Likes>

    @GET("birthdays")
    fun getBirthdays(): Observable<Birthdays>

    @POST("favorite")
    fun favoriteUser(@Query("id") id: Int, @Query("delete") delete: Boolean): Observable<Status>

    @GET("favorites")
    fun getFavoriteUsers(): Observable<Users>

    @POST("follow")
    fun followUser(@Query("id") id: Int, @Query("delete") delete: Boolean): Observable<Status>

    @GET("meets/received")
    fun getReceivedMeets(@Query("since") since: Long): Observable<Meets>

    @GET("meets/sent")
    fun getSentMeets(@Query("since") since: Long): Observable<Meets>

    /**
     * The meet id goes in the URL and typeId in the form body. When typeId is null, Retrofit omits
     * that field and the form body is empty.
     */
    @FormUrlEncoded
    @POST("meet")
    fun meet(
        @Query("id") meetId: Int,
        @Field("typeId") typeId: Int?
    ): Observable<Status>

    @GET("meet/count")
    fun meetCount(): Observable<MeetCount>

    @GET("meetTypes")
    fun getMeetTypes(): Observable<MeetTypes>

    @GET("livestream/call")
    fun getLivestreamCall(
        @Query("id") id: Int
    ): Observable<Livestream>

    @GET("livestream/answer")
    fun getLivestreamAnswer(
        @Query("id") id: Int
    ): Observable<Livestream>

    @GET("livestream/callhistory")
    fun getLivestreamCallsHistory(
        @Query("since") since: Long
    ): Observable<LivestreamCalls>

    @GET("livestream/hangup")
    fun livestreamHangup(
        @Query("id") id: Int
    ): Observable<Status>

    @PUT("livestream/updateprefs")
    fun updateLivestreamPrefs(
        @Query("acceptcalls") acceptcalls: Boolean
    ): Observable<Status>

    @PUT("updateprofile")
    @Multipart
    fun updateProfile(
        @PartMap params: Map<String, String>,
        @PartMap files: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<Status>

    /**
     * Sends only the filename as a query value; no file content is uploaded by this call.
     */
    @PUT("video")
    fun insertVideo(
        @Query("filename") filename: String
    ): Observable<Status>

    @DELETE("video")
    fun deleteVideo(): Observable<Status>

    @PUT("DeleteUser")
    fun deleteUser(): Observable<Status>

    @GET("search/list")
    fun getSearchList(): Observable<Searches>

    @GET("search/get")
    fun getUserSearch(
        @Query("id") id: Int
    ): Observable<SearchDetail>

    @DELETE("search/delete")
    fun deleteUserSearch(
        @Query("id") id: Int
    ): Observable<Status>

    /**
     * The search id goes in the query string and each params entry becomes one multipart part
     * named by its key.
     */
    @PUT("search/save")
    @Multipart
    fun saveUserSearch(
        @Query("id") id: Int,
        @PartMap params: HashMap<String, String>
    ): Observable<SearchSave>

    @GET("search/results")
    fun getSearchUsers(
        @Query("id") id: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Observable<Users>

    @GET("blogPrefs")
    fun getBlogPrefs(): Observable<BlogPref>

    @PUT("updateBlogPrefs")
    fun updateBlogPrefs(
        @Query("notifyFollow") notifyFollow: Boolean,
        @Query("notifyLike") notifyLike: Boolean
    ): Observable<Status>

    /**
     * All three strings are required and are URL-encoded into the query.
     */
    @GET("geocode/forward")
    fun locationSearch(
        @Query("query") query: String,
        @Query("region") region: String,
        @Query("language") language: String
    ): Observable<LocationSearchResults>

    @POST("block")
    fun blockUser(
        @Query("id") id: Int,
        @Query("delete") delete: Boolean
    ): Observable<Status>

    /**
     * The user id goes in the URL and the reason in a multipart part.
     */
    @PUT("flag")
    @Multipart
    fun reportUser(
        @Query("id") id: Int,
        @Part("reason") reason: String
    ): Observable<Status>

    /**
     * The note calls spell their query keys with different casing (userID, userId, noteId,
     * noteID), and each must be kept exactly as written.
     */
    @GET("getNotes")
    fun getNotes(@Query("userID") id: Int): Observable<Notes>

    /**
     * The form field name is the capitalised Note, shared with updateNote.
     */
    @FormUrlEncoded
    @POST("addNote")
    fun addNote(
        @Query("userId") id: Int,
        @Field("Note") note: String
    ): Observable<Status>

    @FormUrlEncoded
    @PUT("updateNote")
    fun updateNote(
        @Query("noteId") id: Int,
        @Field("Note") note: String
    ): Observable<Status>

    @DELETE("deleteNote")
    fun deleteNote(
        @Query("noteID") id: Int
    ): Observable<Status>

    /**
     * The recipient goes in the query string and the text in a multipart part; the reply is parsed
     * as the stored ChatMessage.
     */
    @Multipart
    @POST("sendMessage")
    fun sendMessage(
        @Query("toID") id: Int,
        @Part("message") message: String
    ): Observable<ChatMessage>

    /**
     * Each files entry becomes one part named by its key, and the recipient goes in the query
     * string.
     */
    @Multipart
    @POST("sendPicMessage")
    fun sendPicMessage(
        @Query("toID") id: Int,
        @PartMap files: HashMap<String, RequestBody>
    ): Observable<ChatMessage>

    @PUT("meet/hide")
    fun hideMeet(
        @Query("id") meetId: Int
    ): Observable<Status>

    @POST("unlock")
    fun unlockMedia(
        @Query("id") id: Int,
        @Query("delete") delete: Boolean
    ): Observable<Status>

    @DELETE("unlock/clear")
    fun lockPrivateMedia(): Observable<Status>

    /**
     * The {id} placeholder is filled from userId and URL-encoded. accepted is sent in the form
     * body as true or false.
     */
    @FormUrlEncoded
    @PUT("users/{id}/safety-guidelines")
    fun acceptSafetyGuidelines(
        @Path("id") userId: Int,
        @Field("Accepted") accepted: Boolean
    ): Completable

    @GET("users/{id}/photos")
    fun getPhotos(@Path("id") id: Int): Observable<Photos>

    /**
     * The upload is built from the userId path segment, the isPrivate and slot parts and one part
     * per files entry. The reply is parsed as the resulting Photo.
     */
    @Multipart
    @POST("users/{userId}/photos")
    fun uploadPhoto(
        @Path("userId") userId: Int,
        @Part("isPrivate") isPrivate: Boolean,
        @Part("slot") slot: Int,
        @PartMap files: HashMap<String, RequestBody>
    ): Observable<Photo>

    /**
     * Both placeholders must be filled; Completable reports only success or failure.
     */
    @DELETE("users/{userId}/photos/{photoId}")
    fun deletePhoto(
        @Path("userId") userId: Int,
        @Path("photoId") photoId: Int
    ): Completable

    @GET("users/{userId}/ccpa")
    fun getCcpaInfo(@Path("userId") id: Int): Observable<CcpaInfo>

    /**
     * optedOut is sent as a single multipart part, and any reply body is ignored.
     */
    @Multipart
    @PUT("users/{userId}/ccpa")
    fun setCcpaInfo(
        @Path("userId") id: Int,
        @Part("optedOut") optedOut: Boolean
    ): Completable

    /**
     * Location and radius go in the query string, while message, receipt and sku go in multipart
     * parts.
     */
    @Multipart
    @POST("sendShoutMessage")
    fun sendShoutMessage(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("radius") radius: Int,
        @Part("message") message: String,
        @Part("receipt") receipt: String,
        @Part("sku") sku: String
    ): Observable<Status>

    /**
     * Takes the same query and part layout as sendShoutMessage, but without a message part.
     */
    @Multipart
    @POST("sendFlashMessage")
    fun sendFlashMessage(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("radius") radius: Int,
        @Part("receipt") receipt: String,
        @Part("sku") sku: String
    ): Observable<Status>

    /**
     * The period is split into days, months and years query values, while receipt and sku travel
     * as parts.
     */
    @Multipart
    @PUT("addsupport")
    fun addSubscription(
        @Query("days") days: Int,
        @Query("months") months: Int,
        @Query("years") years: Int,
        @Part("receipt") receipt: String,
        @Part("sku") sku: String
    ): Observable<Status>

    /**
     * Takes the same latitude, longitude and radius trio that sendShoutMessage and
     * sendFlashMessage send.
     */
    @GET("estimatedReach")
    fun getEstimatedReach(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("radius") radius: Int
    ): Observable<EstimatedReach>

    @GET("galleries")
    fun getGalleries(): Observable<Galleries>

    /**
     * The reply for one gallery is parsed as a Users list, not a gallery type.
     */
    @GET("gallery")
    fun getGalleryDetails(
        @Query("id") id: Int
    ): Observable<Users>

    /**
     * Reuses the Events type that getEvents returns, keyed here by the user id.
     */
    @GET("userevents")
    fun getUserEvents(
        @Query("id") userId: Int
    ): Observable<Events>
}
