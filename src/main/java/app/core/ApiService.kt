package app.core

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
import io.reactivex.Completable
import app.core.mq3

/**
* Retrofit interface to the backend endpoints
*/
interface ApiService {
    /**
     * Get current token
     */
    @GET("token")
    fun getToken(): mq3<Token>

    // Estimated Reach
    @GET("estimatedReach")
    fun getEstimatedReach(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("radius") radius: Int
    ): mq3<EstimatedReach>

    // Location/Maps
    @GET("geocode/forward")
    fun geocodeForward(
            @Query("query") query: String,
            @Query("region") region: String,
            @Query("language") language: String
    ): mq3<LocationSearchResults>

    /**
     * Get venues for a location
     */
    @GET("bars")
    fun getBars(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("startindex") startIndex: Int
    ): mq3<BarList>

    /**
     * Get details for a venue
     */
    @GET("bar")
    fun getBar(@Query("id") id: Int): mq3<BarDetails>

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
    ): mq3<Status>

    /**
     * Get a user's checkin history
     *
     * @param id user ID
     */
    @GET("usercheckins")
    fun getUserCheckins(@Query("id") id: Int): mq3<CheckinHistory>

    /**
     * Get recent checkins for a venue
     */
    @GET("checkin/recent")
    fun getRecentCheckins(
            @Query("id") venueId: Int,
            @Query("fourSquareID") fourSquareId: String
    ): mq3<RecentCheckins>

    /**
     * Gets a single event. The id goes in the query string, as in the other single-item lookups.
     */
    @GET("event")
    fun getEvent(@Query("id") eventId: Int): mq3<Event>

    /**
     * Gets all events. It takes no parameters, unlike getUserEvents, which filters by user id.
     */
    @GET("events")
    fun getEvents(): mq3<EventList>

    /**
     * Send RSVP for an event
     */
    @POST("rsvp")
    fun rsvpEvent(@Query("id") eventId: Int, @Query("attending") attending: Boolean): mq3<Status>

    /**
     * Get RSVPs for an event
     */
    @POST("rsvps")
    fun getRsvps(@Query("id") eventId: Int): mq3<UserList>

    /**
     * Get all posts
     */
    @GET("blogs")
    fun getBlogs(@Query("since") since: Long): mq3<BlogsResponse>

    /**
     * Get a user's posts
     */
    @GET("user/blogs")
    fun getUserBlogs(
            @Query("id") id: Int,
            @Query("since") since: Long
    ): mq3<BlogsResponse>

    /**
     * Get a post
     */
    @GET("blog")
    fun getBlog(@Query("id") id: Int): mq3<BlogPost>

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
    ): mq3<BlogInsert>

    /**
     * Delete a post
     */
    @DELETE("blogDelete")
    fun deleteBlog(@Query("id") id: Int): mq3<Status>

    /**
     * Get received meets
     */
    @GET("meets/received")
    fun getReceivedMeets(@Query("since") since: Long): mq3<MeetList>

    /**
     * Get sent meets
     */
    @GET("meets/sent")
    fun getSentMeets(@Query("since") since: Long): mq3<MeetList>

    /**
     * Get meet count
     */
    @GET("meet/count")
    fun getMeetCount(): mq3<MeetCount>

    /**
     * Gets birthdays. The response is typed Any, so it has no fixed model and callers must inspect
     * its shape.
     */
    @GET("birthdays")
    fun getBirthdays(): mq3<Any>

    /**
     * Gets profile viewers. It takes no parameters.
     */
    @GET("viewers")
    fun getViewers(): mq3<ViewersResponse>

    /**
     * Get all saved searches
     */
    @GET("search/list")
    fun getSearchList(): mq3<Searches>

    /**
     * Get a saved search
     */
    @GET("search/get")
    fun getSearchResult(@Query("id") id: Int): mq3<SearchFilter>

    /**
     * Get results for a saved search
     */
    @GET("search/results")
    fun getSearchResults(
            @Query("id") id: Int,
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double
    ): mq3<UserList>

    /**
     * Save a search
     */
    @PUT("search/save")
    @Multipart
    fun saveSearch(
            @Query("id") id: Int,
            @PartMap params: HashMap<String, String>
    ): mq3<SearchSave>

    /**
     * Delete a saved search
     */
    @DELETE("search/delete")
    fun deleteSearch(@Query("id") id: Int): mq3<Status>

    /**
     * Delete the user's video
     */
    @DELETE("video")
    fun deleteVideo(): mq3<Status>

    /**
     * Upload the user's video
     */
    @PUT("video")
    fun uploadVideo(@Query("filename") filename: String): mq3<Status>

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
    ): mq3<Status>

    /**
     * Get meet types
     */
    @GET("meetTypes")
    fun getMeetTypes(): mq3<MeetTypes>

    /**
     * Get current meet preferences
     */
    @GET("meetPrefs")
    fun getMeetPrefs(): mq3<MeetPrefs>

    /**
     * Updates meet notifications and distance
     */
    @PUT("updateMeetPrefs")
    fun updateMeetPrefs(
            @Query("notify") notify: Boolean,
            @Query("distance") distance: Int
    ): mq3<Status>

    /**
     * Sends a meet
     */
    @POST("meet")
    @FormUrlEncoded
    fun postMeet(
            @Query("id") meetId: Int,
            @Field("typeId") typeId: Int?
    ): mq3<Status>

    /**
     * Hides a meet
     */
    @PUT("meet/hide")
    fun hideMeet(@Query("id") meetId: Int): mq3<Status>

    /**
     * Get user notes for target userID
     *
     * @param id - target userID
     */
    @GET("getNotes")
    fun getNotes(@Query("userID") id: Int): mq3<NotesResponse>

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
    ): mq3<Status>

    /**
     * Update a user note
     */
    @PUT("updateNote")
    @FormUrlEncoded
    fun updateNote(
            @Query("noteId") id: Int,
            @Field("Note") note: String
    ): mq3<Status>

    /**
     * Delete a user note
     *
     * @param id - note to delete
     */
    @DELETE("deleteNote")
    fun deleteNote(@Query("noteID") id: Int): mq3<Status>

    /**
     * Get followed users
     */
    @GET("following")
    fun getFollowing(@Query("since") since: Long): mq3<UserPage>

    /**
     * Get followers
     */
    @GET("followers")
    fun getFollowers(@Query("since") since: Long): mq3<UserPage>

    /**
     * Get photos for a user
     */
    @GET("users/{id}/photos")
    fun getUserPhotos(@Path("id") id: Int): mq3<PhotosResponse>

    /**
     * Get nearby users
     */
    @GET("users/nearby")
    fun getNearbyUsers(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double
    ): mq3<UserList>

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
    ): mq3<UserList>

    /**
     * Get galleries
     */
    @GET("galleries")
    fun getGalleries(): mq3<GalleriesResponse>

    /**
     * Get a gallery
     */
    @GET("gallery")
    fun getGallery(@Query("id") id: Int): mq3<UserList>

    /**
     * Get favorited users
     */
    @GET("favorites")
    fun getFavorites(): mq3<UserList>

    // Actions - Like, Block, Favorite, Unlock, Follow, Flag

    /**
     * Likes a specific user if `delete` is false and unlikes a specific user if
     * `delete` is true
     */
    @POST("like")
    fun likeUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): mq3<Status>

    /**
     * Follows a specific user if `delete` is false and unfollows a specific user
     * if `delete` is true
     */
    @POST("follow")
    fun followUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): mq3<Status>

    /**
     * Gets follow counts. It takes no parameters.
     */
    @GET("follow/count")
    fun getFollowCount(): mq3<FollowCount>

    /**
     * Flags a user. The reason is sent as a multipart part, while the target id stays in the
     * query.
     */
    @PUT("flag")
    @Multipart
    fun flagUser(
            @Query("id") id: Int,
            @Part("reason") reason: String
    ): mq3<Status>

    /**
     * Sends a text message. The recipient goes in the toID query and the text as a multipart part.
     */
    @POST("sendMessage")
    @Multipart
    fun sendMessage(
            @Query("toID") id: Int,
            @Part("message") message: String
    ): mq3<ChatMessage>

    /**
     * Sends a picture message. Each map key becomes a part name, and a null value in the map fails
     * the call.
     */
    @POST("sendPicMessage")
    @Multipart
    fun sendPicMessage(
            @Query("toID") id: Int,
            @PartMap files: HashMap<String, RequestBody?>
    ): mq3<ChatMessage>

    /**
     * Blocks a specific user if `delete` is false and unblocks a specific user if
     * `delete` is true
     */
    @POST("block")
    fun blockUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): mq3<Status>

    /**
     * Favorites a specific user if `delete` is false and unfavorites a specific
     * user if `delete` is true
     */
    @POST("favorite")
    fun favoriteUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): mq3<Status>

    /**
     * Unlocks a user, using the same id and delete query pair as the like, follow, block and
     * favorite calls.
     */
    @POST("unlock")
    fun unlockUser(
            @Query("id") id: Int,
            @Query("delete") delete: Boolean
    ): mq3<Status>

    /**
     * Clears all unlocks
     */
    @DELETE("unlock/clear")
    fun clearUnlocks(): mq3<Status>

    /**
     * Marks a user as viewed
     */
    @POST("viewed")
    fun markViewed(@Query("id") id: Int): mq3<Status>

    /**
     * Get online users
     */
    @GET("users/online")
    fun getOnlineUsers(): mq3<UserList>

    /**
     * Gets full details for a user by id.
     */
    @GET("user")
    fun getUser(@Query("id") id: Int): mq3<UserDetails>

    /**
     * Get likes
     */
    @GET("likes")
    fun getLikes(@Query("since") since: Float): mq3<Likes>

    /**
     * Get likers
     */
    @GET("likers")
    fun getLikers(
            @Query("id") blogId: Int,
            @Query("since") since: Float
    ): mq3<UserPage>

    /**
     * Gets growls. It takes no parameters.
     */
    @GET("growls")
    fun getGrowls(): mq3<GrowlsPayload>

    /**
     * Logs out with a PUT that has no parameters and no body.
     */
    @PUT("logout")
    fun logout(): mq3<Status>

    /**
     * Updates the profile in one multipart request, with text fields from params and files from
     * files. Every key in either map becomes a part name.
     */
    @PUT("updateprofile")
    @Multipart
    fun updateProfile(
            @PartMap params: Map<String, String>,
            @PartMap files: Map<String, RequestBody?>
    ): mq3<Status>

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
    ): mq3<PhotoItem>

    /**
     * Delete a user photo
     */
    @DELETE("users/{userId}/photos/{photoId}")
    fun deleteUserPhoto(
            @Path("userId") userId: Int,
            @Path("photoId") photoId: Int
    ): Completable

    /**
     * Get user ccpa status
     */
    @GET("users/{userId}/ccpa")
    fun getCcpa(@Path("userId") id: Int): mq3<CcpaStatus>

    /**
     * Update user ccpa status
     */
    @PUT("users/{userId}/ccpa")
    @Multipart
    fun updateCcpa(
            @Path("userId") id: Int,
            @Part("optedOut") optedOut: Boolean
    ): Completable

    /**
     * Accept the safety guidelines for a user
     */
    @PUT("users/{id}/safety-guidelines")
    @FormUrlEncoded
    fun acceptSafetyGuidelines(
            @Path("id") userId: Int,
            @Field("Accepted") accepted: Boolean
    ): Completable

    /**
     * Delete the user account
     */
    @PUT("DeleteUser")
    @FormUrlEncoded
    fun deleteUser(@Field("DeletionReason") deletionReason: String): mq3<Status>

    /**
     * Get a user's events
     */
    @GET("userevents")
    fun getUserEvents(@Query("id") userId: Int): mq3<EventList>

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
    ): mq3<Status>
}
