/*
 * Declares the app's remote API as a set of RxJava 2 calls. Each call returns an Observable of a
 * typed response from com.miratia.api.data, or a Completable where only success or failure is
 * reported. The interface holds no state and declares no required call order. Its arguments are
 * plain values: ids, coordinates, since cursors, and nullable values where an argument may be left
 * out.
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

import java.io.File
import java.util.HashMap

/**
 * Every member is abstract, so an implementing class decides how each request is built and how its
 * stream behaves.
 */
interface MiratiaApiRepository {

    /**
     * Takes no arguments, so anything the request needs comes from the implementing class rather
     * than the caller.
     */
    fun getToken(): Observable<Token>
    fun locationSearch(query: String, region: String, language: String): Observable<LocationSearchResults>

    /**
     * since is a Long here, as in getUserBlogs, getBlogs, getFollowings, getSentMeets,
     * getReceivedMeets and getLivestreamCallsHistory.
     */
    fun getFollowers(since: Long): Observable<Followers>
    fun getUserBlogs(id: Int, since: Long): Observable<Blogs>
    fun getUserSearch(id: Int): Observable<SearchDetail>
    /**
     * Coordinates are Doubles here, as in every latitude and longitude parameter of this
     * interface.
     */
    fun getBars(latitude: Double, longitude: Double, startIndex: Int): Observable<Bars>
    fun getNotes(id: Int): Observable<Notes>
    /**
     * A Boolean named delete comes with the id, as in blockUser, unlockMedia, favoriteUser and
     * followUser, so one method is declared for both directions.
     */
    fun setLike(id: Int, delete: Boolean): Observable<Status>
    fun getLikes(since: Float): Observable<Likes>
    fun deleteVideo(): Observable<Status>
    fun getGalleryDetails(id: Int): Observable<Users>
    /**
     * Returns a Completable, so callers learn only of completion or error and get no response
     * body; acceptSafetyGuidelines, setCcpaInfo and deletePhoto have the same form.
     */
    fun setLocation(latitude: Double, longitude: Double): Completable
    fun getBirthdays(): Observable<Birthdays>
    fun getEvents(): Observable<Events>
    /**
     * typeId may be null, while meetId is always required.
     */
    fun meet(meetId: Int, typeId: Int?): Observable<Status>
    /**
     * foursquareId is nullable, while the name and coordinates must always be supplied.
     */
    fun venueCheckIn(venueId: Int, name: String, latitude: Double, longitude: Double, foursquareId: String?): Observable<Status>
    fun getRSVPs(eventId: Int): Observable<Users>
    fun addNote(id: Int, note: String): Observable<Status>
    fun blockUser(id: Int, delete: Boolean): Observable<Status>
    fun setRSVP(eventId: Int, attending: Boolean): Observable<Status>
    fun getMeetTypes(): Observable<MeetTypes>
    fun blogDelete(id: Int): Observable<Status>
    /**
     * message, link and image are each nullable, but imageWidth and imageHeight are plain Ints and
     * must be passed even when there is no image.
     */
    fun blogCreate(message: String?, link: String?, image: String?, imageWidth: Int, imageHeight: Int): Observable<BlogInsert>
    fun getBar(id: Int): Observable<Bar>
    fun acceptSafetyGuidelines(id: Int): Completable
    fun getSearchList(): Observable<Searches>
    fun setCcpaInfo(id: Int, optedOut: Boolean): Completable
    fun getMeetPrefs(): Observable<MeetPref>
    fun getUserDetails(id: Int): Observable<UserDetails>
    fun getNearbyUsers(latitude: Double, longitude: Double): Observable<Users>
    fun updateLivestreamPrefs(acceptcalls: Boolean): Observable<Status>
    fun getSearchUsers(id: Int, latitude: Double, longitude: Double): Observable<Users>
    fun updateNote(id: Int, note: String): Observable<Status>
    fun getFollowCount(): Observable<FollowCount>
    fun getViewers(): Observable<Viewers>
    fun deleteUser(): Observable<Status>
    fun unlockMedia(id: Int, delete: Boolean): Observable<Status>
    fun updateBlogPrefs(notifyFollow: Boolean, notifyLike: Boolean): Observable<Status>
    fun deleteUserSearch(id: Int): Observable<Status>
    fun getBlog(id: Int): Observable<BlogMessage>
    fun reportUser(id: Int, reason: String): Observable<Status>
    /**
     * thumbnail and picture are passed as Strings, so the image must already be in text form
     * before this call.
     */
    fun sendPicMessage(id: Int, thumbnail: String, picture: String): Observable<ChatMessage>
    fun deletePhoto(userId: Int, photoId: Int): Completable
    /**
     * fields is a mutable HashMap of String keys and values; userSearch carries its criteria in
     * the same type.
     */
    fun saveUserSearch(id: Int, fields: HashMap<String, String>): Observable<SearchSave>
    fun getPhotos(id: Int): Observable<Photos>
    fun getBlogs(since: Long): Observable<Blogs>
    fun accountLogin(email: String, password: String): Observable<AccountLogin>
    /**
     * Unlike every other call here, its request and response types come from app.core rather than
     * com.miratia.api.data.
     */
    fun createAccount(body: app.core.CreateAccountParamsBody): Observable<app.core.AccountResponse>
    fun updateMeetPrefs(notify: Boolean, distance: Int): Observable<Status>
    fun getLivestreamCall(id: Int): Observable<Livestream>
    /**
     * latitude and longitude are required, but searchLatitude and searchLongitude are nullable, so
     * a search can run with or without a second location.
     */
    fun userSearch(latitude: Double, longitude: Double, searchLatitude: Double?, searchLongitude: Double?, fields: HashMap<String, String>): Observable<Users>
    fun livestreamHangup(id: Int): Observable<Status>
    /**
     * The receipt and sku pair is also passed to sendFlashMessage and addSubscription.
     */
    fun sendShoutMessage(latitude: Double, longitude: Double, radius: Int, message: String, receipt: String, sku: String): Observable<Status>
    /**
     * days, months and years are separate Ints rather than a single duration value.
     */
    fun addSubscription(days: Int, months: Int, years: Int, receipt: String, sku: String): Observable<Status>
    fun getVenueCheckIns(venueId: Int, foursquareId: String?): Observable<VenueCheckIns>
    fun deleteNote(id: Int): Observable<Status>
    fun lockPrivateMedia(): Observable<Status>
    fun getCcpaInfo(userId: Int): Observable<CcpaInfo>
    fun getUserCheckins(id: Int): Observable<UserCheckins>
    fun goOffline(): Observable<Status>
    fun sendFlashMessage(latitude: Double, longitude: Double, radius: Int, receipt: String, sku: String): Observable<Status>
    fun insertVideo(filename: String): Observable<Status>
    fun getFavoriteUsers(): Observable<Users>
    fun uploadPhoto(userId: Int, isPrivate: Boolean, slot: Int, picture: String, thumbnail: String): Observable<Photo>
    fun hideMeet(meetId: Int): Observable<Status>
    fun getLivestreamAnswer(id: Int): Observable<Livestream>
    fun getUserEvents(userId: Int): Observable<Events>

    /**
     * deviceId, the coordinates and version are required, while registrationID, email and adId are
     * nullable and may be left out.
     */
    fun login(
            deviceId: String,
            latitude: Double,
            longitude: Double,
            version: String,
            registrationID: String?,
            email: String?,
            adId: String?
    ): Observable<Login>

    fun ping(latitude: Double, longitude: Double): Observable<Ping>

    fun meetCount(): Observable<MeetCount>

    fun getGalleries(): Observable<Galleries>
    fun getSentMeets(since: Long): Observable<Meets>
    fun favoriteUser(id: Int, delete: Boolean): Observable<Status>
    fun getGrowls(): Observable<Growls>
    /**
     * Takes a File directory along with the UserDetails, and it is the only call here that
     * receives a filesystem location.
     */
    fun updateProfile(user: UserDetails, filesDir: File): Observable<Status>
    fun followUser(id: Int, delete: Boolean): Observable<Status>
    fun getFollowings(since: Long): Observable<Followers>
    fun getOnlineUsers(): Observable<Users>
    fun getReceivedMeets(since: Long): Observable<Meets>
    fun getLivestreamCallsHistory(since: Long): Observable<LivestreamCalls>
    fun viewedUser(id: Int): Observable<Status>
    fun sendMessage(id: Int, message: String): Observable<ChatMessage>
    fun getBlogPref(): Observable<BlogPref>
    fun getEstimatedReach(latitude: Double, longitude: Double, radius: Int): Observable<EstimatedReach>
    fun getEvent(eventId: Int): Observable<Event>
    /**
     * since is a Float here, as in getLikes, while every other since parameter is a Long.
     */
    fun getBlogLikers(id: Int, since: Float): Observable<Followers>
}
