package app.core

import io.reactivex.Observable
import okhttp3.RequestBody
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
import app.core.ef0

/**
* Retrofit interface to the backend endpoints
*/
interface ApiService {
    /**
     * Get current token
     */
    @GET("token")
    fun getToken(): Observable<Token>

    // Estimated Reach
    @GET("estimatedReach")
    fun getEstimatedReach(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("radius") radius: Int
    ): Observable<EstimatedReach>

    // Location/Maps
    @GET("geocode/forward")
    fun geocodeForward(
            @Query("query") query: String,
            @Query("region") region: String,
            @Query("language") language: String
    ): Observable<LocationSearchResults>

    /**
     * Get venues for a location
     */
    @GET("bars")
    fun getBars(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("startindex") startIndex: Int
    ): Observable<BarList>

    /**
     * Get details for a venue
     */
    @GET("bar")
    fun getBar(@Query("id") id: Int): Observable<BarDetails>

    /**
     * Send a check in for a venue
     */
    @POST("checkin")
    fun checkIn(
            @Query("id") venueId: Int,
            @Query("name") name: String?,
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("fourSquareID") fourSquareId: String
    ): Observable<AccountStatus>

    /**
     * Get a user's checkin history
     *
     * @param id user ID
     */
    @GET("usercheckins")
    fun getUserCheckins(@Query("id") id: Int): Observable<CheckinHistory>

    /**
     * Get recent checkins for a venue
     */
    @GET("checkin/recent")
    fun getRecentCheckins(
            @Query("id") venueId: Int,
            @Query("fourSquareID") fourSquareId: String
    ): Observable<RecentCheckins>

    /**
     * Gets a single event. The id goes in the query string, as in the other single-item lookups.
     */
    @GET("event")
    fun getEvent(@Query("id") eventId: Int): Observable<Event>

    /**
     * Gets all events. It takes no parameters, unlike getUserEvents, which filters by user id.
     */
    @GET("events")
    fun getEvents(): Observable<EventList>

    /**
     * Send RSVP for an event
     */
    @POST("rsvp")
    fun rsvpEvent(@Query("id") eventId: Int, @Query("attending") attending: Boolean): Observable<AccountStatus>

    /**
     * Get RSVPs for an event
     */
    @POST("rsvps")
    fun getRsvps(@Query("id") eventId: Int): Observable<UserList>

    /**
     * Get all posts
     */
    @GET("blogs")
    fun getBlogs(@Query("since") since: Long): Observable<BlogsResponse>

    /**
     * Get a user's posts
     */
    @GET("user/blogs")
    fun getUserBlogs(
            @Query("id") id: Int,
            @Query("since") since: Long
    ): Observable<BlogsResponse>

    /**
     * Get a post
     */
    @GET("blog")
    fun getBlog(@Query("id") id: Int): Observable<BlogPost>

    /**
     * Creates a post as a multipart body. Retrofit leaves out a null message or link part, but a
     * null file map, or a null value inside it, fails the call.
     */
    @POST("blogInsert")
    @Multipart
    fun postBlog(
            @Part("message") message: String?,
            @Part("link") link: String?,
            @PartMap file: HashMap<String, RequestBody?>?
    ): Observable<BlogInsert>

    /**
     * Delete a post
     */
    @DELETE("blogDelete")
    fun deleteBlog(@Query("id") id: Int): Observable<AccountStatus>

    /**
     * Get received meets
     */
    @GET("meets/received")
    fun getReceivedMeets(@Query("since") since: Long): Observable<MeetList>

    /**
     * Get sent meets
     */
    @GET("meets/sent")
    fun getSentMeets(@Query("since") since: Long): Observable<MeetList>

    /**
     * Get meet count
     */
    @GET("meet/count")
    fun getMeetCount(): Observable<MeetCount>

    /**
     * Gets birthdays. The response is typed Any, so it has no fixed model and callers must inspect
     * its shape.
     */
    @GET("birthdays")
    fun getBirthdays(): Observable<Any>

    /**
     * Gets profile viewers. It takes no parameters.
     */
    @GET("viewers")
    fun getViewers(): Observable<ViewersResponse>

    /**
     * Get all saved searches
     */
    @GET("search/list")
    fun getSearchList(): Observable<Searches>

    /**
     * Get a saved search
     */
    @GET("search/get")
    fun getSearchResult(@Query("id") id: Int): Observable<SearchFilter>

    /**
     * Get results for a saved search
     */
    @GET("search/results")
    fun getSearchResults(
            @Query("id") id: Int,
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double
    ): Observable<UserList>

    /**
     * Save a search
     */
    @PUT("search/save")
    @Multipart
    fun saveSearch(
            @Query("id") id: Int,
            @PartMap params: HashMap<String, String>
    ): Observable<SearchSave>

    /**
     * Delete a saved search
     */
    @DELETE("search/delete")
    fun deleteSearch(@Query("id") id: Int): Observable<AccountStatus>

    /**
     * Delete the user's video
     */
    @DELETE("video")
    fun deleteVideo(): Observable<AccountStatus>

    /**
     * Upload the user's video
     */
    @PUT("video")
    fun uploadVideo(@Query("filename") filename: String): Observable<AccountStatus>

    /**
     * Send a shout message to users around a location
     */
    @POST("sendShoutMessage")
    @Multipart
    fun sendShoutMessage(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("radius") radius: Int,
            @Part("message") message: String,
            @Part("receipt") receipt: String,
            @Part("sku") sku: String
    ): Observable<AccountStatus>

    /**
     * Get meet types
     */
    @GET("meetTypes")
    fun getMeetTypes(): Observable<MeetTypes>

    /**
     * Get current meet preferences
     */
    @GET("meetPrefs")
    fun getMeetPrefs(): Observable<MeetPrefs>

    /**
     * Updates meet notifications and distance
     */
    @PUT("updateMeetPrefs")
    fun updateMeetPrefs(
            @Query("notify") notify: Boolean,
            @Query("distance") distance: Int
    ): Observable<AccountStatus>

    /**
     * Sends a meet
     */
    @POST("meet")
    @FormUrlEncoded
    fun postMeet(
            @Query("id") meetId: Int,
            @Field("typeId") typeId: Int?
    ): Observable<AccountStatus>

    /**
     * Hides a meet
     */
    @PUT("meet/hide")
    fun hideMeet(@Query("id") meetId: Int): Observable<AccountStatus>

    /**
     * Get user notes for target userID
     *
     * @param id - target userID
     */
    @GET("getNotes")
    fun getNotes(@Query("userID") id: Int): Observable<NotesResponse>

    /**
     * Insert a user note
     *
     * @param id - target userID
     */
    @POST("addNote")
    @FormUrlEncoded
    fun addNote(
            @Query("userId") id: Int,
            @Field("Note") note: String
    ): Observable<AccountStatus>

    /**
     * Update a user note
     */
    @PUT("updateNote")
    @FormUrlEncoded
    fun updateNote(
            @Query("noteId") id: Int,
            @Field("Note") note: String
    ): Observable<AccountStatus>

    /**
     * Delete a user note
     *
     * @param id - note to delete
     */
    @DELETE("deleteNote")
    fun deleteNote(@Query("noteID") id: Int): Observable<AccountStatus>

    /**
     * Get followed users
     */
    @GET("following")
    fun getFollowing(@Query("since") since: Long): Observable<UserPage>

    /**
     * Get followers
     */
    @GET("followers")
    fun getFollowers(@Query("since") since: Long): Observable<UserPage>

    /**
     * Get photos for a user
     */
    @GET("users/{id}/photos")
    fun getUserPhotos(@Path("id") id: Int): Observable<PhotosResponse>

    /**
     * Get nearby users
     */
    @GET("users/nearby")
    fun getNearbyUsers(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double
    ): Observable<UserList>

    /**
     * Searches users with a PUT that carries a form body built from searchFields. A null
     * searchLatitude or searchLongitude is left out of the query.
     */
    @PUT("users/search")
    @FormUrlEncoded
    fun searchUsers(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("searchLatitude") searchLatitude: Double?,
            @Query("searchLongitude") searchLongitude: Double?,
            @FieldMap searchFields: HashMap<String, String>
    ): Observable<UserList>

    /**
     * Get galleries
     */
    @GET("galleries")
    fun getGalleries(): Observable<GalleriesResponse>

    /**
     * Get a gallery
     */
    @GET("gallery")
    fun getGallery(@Query("id") id: Int): Observable<UserList>

    /**
     * Get favorited users
     */
    @GET("favorites")
    fun getFavorites(): Observable<UserList>

    // Actions - Like, Block, Favorite, Unlock, Follow, Flag

    /**
     * Likes a specific user if `delete` is false and unlikes a specific user if
     * `delete` is true
     */
    @POST("like")
    fun likeUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): Observable<AccountStatus>

    /**
     * Follows a specific user if `delete` is false and unfollows a specific user
     * if `delete` is true
     */
    @POST("follow")
    fun followUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): Observable<AccountStatus>

    /**
     * Gets follow counts. It takes no parameters.
     */
    @GET("follow/count")
    fun getFollowCount(): Observable<FollowCount>

    /**
     * Flags a user. The reason is sent as a multipart part, while the target id stays in the
     * query.
     */
    @PUT("flag")
    @Multipart
    fun flagUser(
            @Query("id") id: Int,
            @Part("reason") reason: String
    ): Observable<AccountStatus>

    /**
     * Sends a text message. The recipient goes in the toID query and the text as a multipart part.
     */
    @POST("sendMessage")
    @Multipart
    fun sendMessage(
            @Query("toID") id: Int,
            @Part("message") message: String
    ): Observable<ChatMessage>

    /**
     * Sends a picture message. Each map key becomes a part name, and a null value in the map fails
     * the call.
     */
    @POST("sendPicMessage")
    @Multipart
    fun sendPicMessage(
            @Query("toID") id: Int,
            @PartMap files: HashMap<String, RequestBody?>
    ): Observable<ChatMessage>

    /**
     * Blocks a specific user if `delete` is false and unblocks a specific user if
     * `delete` is true
     */
    @POST("block")
    fun blockUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): Observable<AccountStatus>

    /**
     * Favorites a specific user if `delete` is false and unfavorites a specific
     * user if `delete` is true
     */
    @POST("favorite")
    fun favoriteUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): Observable<AccountStatus>

    /**
     * Unlocks a user, using the same id and delete query pair as the like, follow, block and
     * favorite calls.
     */
    @POST("unlock")
    fun unlockUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): Observable<AccountStatus>

    /**
     * Clears all unlocks
     */
    @DELETE("unlock/clear")
    fun clearUnlocks(): Observable<AccountStatus>

    /**
     * Marks a user as viewed
     */
    @POST("viewed")
    fun markViewed(@Query("id") id: Int): Observable<AccountStatus>

    /**
     * Get online users
     */
    @GET("users/online")
    fun getOnlineUsers(): Observable<UserList>

    /**
     * Gets full details for a user by id.
     */
    @GET("user")
    fun getUser(@Query("id") id: Int): Observable<UserDetails>

    /**
     * Get likes
     */
    @GET("likes")
    fun getLikes(@Query("since") since: Float): Observable<Likes>

    /**
     * Get likers
     */
    @GET("likers")
    fun getLikers(
            @Query("id") blogId: Int,
            @Query("since") since: Float
    ): Observable<UserPage>

    /**
     * Gets growls. It takes no parameters.
     */
    @GET("growls")
    fun getGrowls(): Observable<GrowlsPayload>

    /**
     * Logs out with a PUT that has no parameters and no body.
     */
    @PUT("logout")
    fun logout(): Observable<AccountStatus>

    /**
     * Updates the profile in one multipart request, with text fields from params and files from
     * files. Every key in either map becomes a part name.
     */
    @PUT("updateprofile")
    @Multipart
    fun updateProfile(
            @PartMap params: Map<String, String>,
            @PartMap files: Map<String, RequestBody?>
    ): Observable<AccountStatus>

    /**
     * Upload a user photo
     */
    @POST("users/{userId}/photos")
    @Multipart
    fun uploadUserPhoto(
            @Path("userId") userId: Int,
            @Part("isPrivate") isPrivate: Boolean,
            @Part("slot") slot: Int,
            @PartMap files: HashMap<String, RequestBody?>?
    ): Observable<PhotoItem>

    /**
     * Delete a user photo
     */
    @DELETE("users/{userId}/photos/{photoId}")
    fun deleteUserPhoto(
            @Path("userId") userId: Int,
            @Path("photoId") photoId: Int
    ): ef0

    /**
     * Get user ccpa status
     */
    @GET("users/{userId}/ccpa")
    fun getCcpa(@Path("userId") id: Int): Observable<CcpaStatus>

    /**
     * Update user ccpa status
     */
    @PUT("users/{userId}/ccpa")
    @Multipart
    fun updateCcpa(
            @Path("userId") id: Int,
            @Part("optedOut") optedOut: Boolean
    ): ef0

    /**
     * Accept the safety guidelines for a user
     */
    @PUT("users/{id}/safety-guidelines")
    @FormUrlEncoded
    fun acceptSafetyGuidelines(
            @Path("id") userId: Int,
            @Field("Accepted") accepted: Boolean
    ): ef0

    /**
     * Delete the user account
     */
    @PUT("DeleteUser")
    @FormUrlEncoded
    fun deleteUser(@Field("DeletionReason") deletionReason: String): Observable<AccountStatus>

    /**
     * Get a user's events
     */
    @GET("userevents")
    fun getUserEvents(@Query("id") userId: Int): Observable<EventList>

    /**
     * Add support
     */
    @PUT("addsupport")
    @Multipart
    fun addSupport(
            @Query("days") days: Int,
            @Query("months") months: Int,
            @Query("years") years: Int,
            @Part("receipt") receipt: String,
            @Part("sku") sku: String
    ): Observable<AccountStatus>
}
