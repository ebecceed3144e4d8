/*
 * Implements MiratiaApiRepository by forwarding each call to the injected MiratiaApiService, so
 * most methods are one-line delegations that return the service's Observable or Completable
 * unchanged. A few upload methods turn local file paths into RequestBody parts whose map keys
 * carry the filename, and updateProfile merges a text-field map with a file-part map into one
 * request. Several read methods map the service result before callers see it: they rebuild each
 * item and multiply second-based timestamps by 1000 to get milliseconds, and for user details and
 * viewers they also produce birthday strings. The only state is the service reference.
 */
package com.dratatia.miratia

import com.miratia.api.MiratiaApiRepository
import com.miratia.api.MiratiaApiService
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
import com.miratia.api.data.Like
import com.miratia.api.data.Likes
import com.miratia.api.data.Livestream
import com.miratia.api.data.LivestreamCalls
import com.miratia.api.data.LocationSearchResults
import com.miratia.api.data.Login
import com.miratia.api.data.Meet
import com.miratia.api.data.MeetCount
import com.miratia.api.data.MeetPref
import com.miratia.api.data.MeetType
import com.miratia.api.data.MeetTypes
import com.miratia.api.data.Meets
import com.miratia.api.data.Note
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
import com.miratia.api.data.VenueCheckIn
import com.miratia.api.data.VenueCheckIns
import com.miratia.api.data.Viewer
import com.miratia.api.data.Viewers
import com.miratia.api.data.user.UserDetails
import com.dratatia.miratia.manager.AdjustSDKManager
import com.dratatia.miratia.util.InternationalHelper

import io.reactivex.Completable
import io.reactivex.Observable

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Thin adapter over MiratiaApiService. Most calls pass straight through; the rest build multipart
 * parts or convert second timestamps to milliseconds before data reaches callers.
 */
@Singleton
class ApiRepository @Inject constructor(private val mMiratiaApiService: MiratiaApiService) :
    MiratiaApiRepository {

    /**
     * The consent flag is always the literal true, so this method can only accept the guidelines
     * and never withdraw them.
     */
    override fun acceptSafetyGuidelines(id: Int): Completable {
        return mMiratiaApiService.acceptSafetyGuidelines(id, true)
    }

    override fun setCcpaInfo(id: Int, optedOut: Boolean): Completable {
        return mMiratiaApiService.setCcpaInfo(id, optedOut)
    }

    override fun getCcpaInfo(userId: Int): Observable<CcpaInfo> {
        return mMiratiaApiService.getCcpaInfo(userId)
    }

    override fun getToken(): Observable<Token> {
        return mMiratiaApiService.getToken()
    }

    /**
     * The device position is always required, but the search position may be null and is passed on
     * as null. The fields map goes to the service unchanged.
     */
    override fun userSearch(
        latitude: Double,
        longitude: Double,
        searchLatitude: Double?,
        searchLongitude: Double?,
        fields: HashMap<String, String>
    ): Observable<Users> {
        return mMiratiaApiService.userSearch(latitude, longitude, searchLatitude, searchLongitude, fields)
    }

    override fun saveUserSearch(id: Int, fields: HashMap<String, String>): Observable<SearchSave> {
        return mMiratiaApiService.saveUserSearch(id, fields)
    }

    override fun locationSearch(query: String, region: String, language: String): Observable<LocationSearchResults> {
        return mMiratiaApiService.locationSearch(query, region, language)
    }

    /**
     * The subscription length is split into days, months and years and passed on together with the
     * purchase receipt and sku. Nothing is checked or converted here.
     */
    override fun addSubscription(
        days: Int,
        months: Int,
        years: Int,
        receipt: String,
        sku: String
    ): Observable<Status> {
        return mMiratiaApiService.addSubscription(days, months, years, receipt, sku)
    }

    /**
     * Builds the text form fields for updateProfile. Each nullable property is added only when it
     * is non-null, so a null leaves its key out of the map rather than sending the text "null".
     * Keys such as relstatus, iam and lookingfor differ in case from the property names and must
     * stay exactly as written, because the key is the field name that is sent.
     */
    private fun getProfileParams(user: UserDetails): Map<String, String> {
        val fields = HashMap<String, String>()

        with(user) {
            name?.let { fields["name"] = it }
            email?.let { fields["email"] = it }
            password?.let { fields["password"] = it }
            about?.let { fields["about"] = it }
            relStatus?.let { fields["relstatus"] = it }
            location?.let { fields["location"] = it }
            work?.let { fields["work"] = it }

            // These two entries are written on every call, as whatever toString gives for the
            // current value, even when nothing about them changed.
            fields["showDistance"] = showDistance.toString()
            fields["travelIndicator"] = travelIndicator.toString()

            race?.let { fields["race"] = it }
            iAm?.let { fields["iam"] = it }
            lookingFor?.let { fields["lookingfor"] = it }
            // Weight and height are not strings, so they are converted with toString. Like the
            // string fields, they are left out entirely when null.
            weight?.let { fields["weight"] = it.toString() }
            height?.let { fields["height"] = it.toString() }
            // All six picture-modified flags are always sent, one key per slot, so the map holds a
            // value for every slot on each update.
            fields["picModified"] = picModified.toString()
            fields["private1PicModified"] = private1PicModified.toString()
            fields["private2PicModified"] = private2PicModified.toString()
            fields["private3PicModified"] = private3PicModified.toString()
            fields["private4PicModified"] = private4PicModified.toString()
            fields["private5PicModified"] = private5PicModified.toString()
            fields["anonymousViewing"] = anonymousViewing.toString()
            // This key is always present. Its value is whatever
            // InternationalHelper.getUserBirthday returns for the birthday property, turned into
            // text.
            fields["birthdayTimestamp"] = InternationalHelper.getUserBirthday(birthday).toString()
        }

        return fields
    }

    private fun getProfileFilesParams(user: UserDetails, filesDir: File): Map<String, RequestBody> {
        val fields = HashMap<String, RequestBody>()

        var key: String
        var file: File

        with(user) {
            // A thumbnail part is added only when the path is non-null, non-empty and picModified
            // is true. The path is relative to filesDir: for example, a filesDir of /data/files
            // and a thumbnail of t.jpg give /data/files/t.jpg. The file's existence is not checked
            // here.
            if (thumbnail?.isNotEmpty() == true && picModified) {
                file = File(String.format("%s/%s", filesDir, thumbnail))
                key = "thumbnail\"; filename=\"${file.name}"
                // Every file part in this class uses the multipart/form-data media type.
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                fields[key] = requestFile
            }

            // Uses the same picModified gate as the thumbnail, so the picture and its thumbnail
            // are sent together or not at all, but each is skipped on its own if its path is
            // empty.
            if (imageUrl?.isNotEmpty() == true && picModified) {
                file = File(String.format("%s/%s", filesDir, imageUrl))
                key = "picture\"; filename=\"${file.name}"
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                fields[key] = requestFile
            }
        }

        return fields
    }

    /**
     * Text fields and file parts are built first and then sent in one service call, so every
     * profile property goes out together with any changed photos.
     */
    override fun updateProfile(user: UserDetails, filesDir: File): Observable<Status> {
        val fields = getProfileParams(user)
        val files = getProfileFilesParams(user, filesDir)

        // This test must match the picture condition in getProfileFilesParams so that tracking
        // happens only when a picture part is actually attached. It runs when updateProfile is
        // called, before the returned Observable is subscribed, so it does not depend on how the
        // upload turns out.
        if (user.imageUrl?.isNotEmpty() == true && user.picModified) {
            // The user uploads a profile photo
            AdjustSDKManager.trackProfilePhotoUpload()
        }

        return mMiratiaApiService.updateProfile(fields, files)
    }

    /**
     * Sends a text message to an area given by a centre point and radius. The call carries a
     * purchase receipt and sku, passed on unchanged.
     */
    override fun sendShoutMessage(latitude: Double, longitude: Double, radius: Int, message: String, receipt: String, sku: String): Observable<Status> {
        return mMiratiaApiService.sendShoutMessage(latitude, longitude, radius, message, receipt, sku)
    }

    override fun sendMessage(id: Int, message: String): Observable<ChatMessage> {
        return mMiratiaApiService.sendMessage(id, message)
    }

    /**
     * Same area and purchase parameters as sendShoutMessage, but with no message text.
     */
    override fun sendFlashMessage(latitude: Double, longitude: Double, radius: Int, receipt: String, sku: String): Observable<Status> {
        return mMiratiaApiService.sendFlashMessage(latitude, longitude, radius, receipt, sku)
    }

    override fun deletePhoto(userId: Int, photoId: Int): Completable {
        return mMiratiaApiService.deletePhoto(userId, photoId)
    }

    /**
     * Unlike updateProfile, picture and thumbnail are full paths used as they are, not resolved
     * against a directory. Both parts are always added, with no empty-path check.
     */
    override fun uploadPhoto(userId: Int, isPrivate: Boolean, slot: Int, picture: String, thumbnail: String): Observable<Photo> {
        val fields = HashMap<String, RequestBody>()

        val pictureFile = File(picture)
        val thumbFile = File(thumbnail)

        // The key variable is reused for the second part. Each part's key still differs because of
        // the leading name (photo, then thumbnail), so neither entry overwrites the other.
        var key = "photo\"; filename=\"${pictureFile.name}"
        val pictureFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), pictureFile)
        fields[key] = pictureFileBody

        key = "thumbnail\"; filename=\"${thumbFile.name}"
        val thumbFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), thumbFile)
        fields[key] = thumbFileBody

        return mMiratiaApiService.uploadPhoto(userId, isPrivate, slot, fields)
    }

    override fun getBirthdays(): Observable<Birthdays> {
        return mMiratiaApiService.getBirthdays()
    }

    /**
     * foursquareId may be null and is forwarded as null. Both venueCheckIn and getVenueCheckIns
     * accept a venueId together with this optional second identifier.
     */
    override fun venueCheckIn(venueId: Int, name: String, latitude: Double, longitude: Double, foursquareId: String?): Observable<Status> {
        return mMiratiaApiService.venueCheckIn(venueId, name, latitude, longitude, foursquareId)
    }

    /**
     * Rebuilds every check-in, copying its fields and turning the timestamp from seconds into
     * milliseconds. For example, 60 becomes 60000, which is the unit Date and most Android time
     * APIs expect.
     */
    override fun getVenueCheckIns(venueId: Int, foursquareId: String?): Observable<VenueCheckIns> {
        return mMiratiaApiService.getVenueCheckIns(venueId, foursquareId)
            .map { checkins ->
                return@map VenueCheckIns(checkins.checkins.map { check ->
                    VenueCheckIn(check.userId,
                        check.name,
                        check.thumbnail, check.timestamp * 1000)
                })
            }
    }

    /**
     * Each like is rebuilt with its timestamp multiplied by 1000. The since argument is a Float
     * and is passed through unconverted, so it keeps whatever unit the service expects.
     */
    override fun getLikes(since: Float): Observable<Likes> {
        return mMiratiaApiService.getLikes(since)
            .map { likes ->
                return@map Likes(likes.likes.map { like ->
                    Like(like.blogId,
                        like.userId,
                        like.name,
                        like.thumbnail,
                        like.text,
                        like.timestamp * 1000)
                })
            }
    }

    /**
     * Follows the same id-plus-delete-flag pattern as followUser, favoriteUser, unlockMedia and
     * blockUser. The flag is only forwarded and has no local effect.
     */
    override fun setLike(id: Int, delete: Boolean): Observable<Status> {
        return mMiratiaApiService.setLike(id, delete)
    }

    override fun getUserCheckins(id: Int): Observable<UserCheckins> {
        return mMiratiaApiService.getUserCheckins(id)
    }

    /**
     * Unlike getLikes, blog results are returned exactly as the service gives them, with no
     * timestamp conversion.
     */
    override fun getUserBlogs(id: Int, since: Long): Observable<Blogs> {
        return mMiratiaApiService.getUserBlogs(id, since)
    }

    override fun updateLivestreamPrefs(acceptcalls: Boolean): Observable<Status> {
        return mMiratiaApiService.updateLivestreamPrefs(acceptcalls)
    }

    /**
     * The since cursor is a Long here, as it is for followers, followings, blogs and meets, while
     * getLikes and getBlogLikers take a Float.
     */
    override fun getLivestreamCallsHistory(since: Long): Observable<LivestreamCalls> {
        return mMiratiaApiService.getLivestreamCallsHistory(since)
    }

    override fun followUser(id: Int, delete: Boolean): Observable<Status> {
        return mMiratiaApiService.followUser(id, delete)
    }

    override fun getFollowings(since: Long): Observable<Followers> {
        return mMiratiaApiService.getFollowings(since)
    }

    override fun getFollowers(since: Long): Observable<Followers> {
        return mMiratiaApiService.getFollowers(since)
    }

    override fun getFollowCount(): Observable<FollowCount> {
        return mMiratiaApiService.getFollowCount()
    }

    override fun updateBlogPrefs(notifyFollow: Boolean, notifyLike: Boolean): Observable<Status> {
        return mMiratiaApiService.updateBlogPrefs(notifyFollow, notifyLike)
    }

    /**
     * The repository method is named in the singular, but it calls the service method with the
     * plural name.
     */
    override fun getBlogPref(): Observable<BlogPref> {
        return mMiratiaApiService.getBlogPrefs()
    }

    override fun getPhotos(id: Int): Observable<Photos> {
        return mMiratiaApiService.getPhotos(id)
    }

    override fun getEstimatedReach(latitude: Double, longitude: Double, radius: Int): Observable<EstimatedReach> {
        return mMiratiaApiService.getEstimatedReach(latitude, longitude, radius)
    }

    override fun favoriteUser(id: Int, delete: Boolean): Observable<Status> {
        return mMiratiaApiService.favoriteUser(id, delete)
    }

    override fun unlockMedia(id: Int, delete: Boolean): Observable<Status> {
        return mMiratiaApiService.unlockMedia(id, delete)
    }

    override fun blockUser(id: Int, delete: Boolean): Observable<Status> {
        return mMiratiaApiService.blockUser(id, delete)
    }

    override fun getEvent(eventId: Int): Observable<Event> {
        return mMiratiaApiService.getEvent(eventId)
    }

    override fun getEvents(): Observable<Events> {
        return mMiratiaApiService.getEvents()
    }

    override fun getUserEvents(userId: Int): Observable<Events> {
        return mMiratiaApiService.getUserEvents(userId)
    }

    override fun getRSVPs(eventId: Int): Observable<Users> {
        return mMiratiaApiService.getRSVPs(eventId)
    }

    override fun setRSVP(eventId: Int, attending: Boolean): Observable<Status> {
        return mMiratiaApiService.setRSVP(eventId, attending)
    }

    /**
     * startIndex is forwarded for the service's paging. No page size is set here.
     */
    override fun getBars(latitude: Double, longitude: Double, startIndex: Int): Observable<Bars> {
        return mMiratiaApiService.getBars(latitude, longitude, startIndex)
    }

    /**
     * Only the image is turned into a file part; message and link are passed as nullable values.
     * When image is null or empty, both maps stay empty but are still passed, so the service call
     * always gets the same shape of arguments.
     */
    override fun blogCreate(
        message: String?,
        link: String?,
        image: String?,
        imageWidth: Int,
        imageHeight: Int
    ): Observable<BlogInsert> {
        // The width and height are sent as text fields in a separate map from the file part, and
        // only when an image is attached, so the dimensions are never sent without a picture.
        val imageParts = HashMap<String, String>()
        val fields = HashMap<String, RequestBody>()

        if (image != null && image.isNotEmpty()) {
            val imageFile = File(image)
            val imageFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile)

            val key = "image\"; filename=\"${imageFile.name}"
            fields[key] = imageFileBody
            imageParts["imageWidth"] = imageWidth.toString()
            imageParts["imageHeight"] = imageHeight.toString()
        }

        return mMiratiaApiService.blogInsert(message, link, fields, imageParts)
    }

    /**
     * Note the parameter order: thumbnail comes before picture, the reverse of uploadPhoto. The
     * picture part here uses the key "picture" where uploadPhoto uses "photo".
     */
    override fun sendPicMessage(id: Int, thumbnail: String, picture: String): Observable<ChatMessage> {
        val fields = HashMap<String, RequestBody>()

        val pictureFile = File(picture)
        val thumbFile = File(thumbnail)

        var key = "picture\"; filename=\"${pictureFile.name}"
        val pictureFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), pictureFile)
        fields[key] = pictureFileBody

        key = "thumbnail\"; filename=\"${thumbFile.name}"
        val thumbFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), thumbFile)
        fields[key] = thumbFileBody

        return mMiratiaApiService.sendPicMessage(id, fields)
    }

    /**
     * Calls the service method getBlogPostLikers, and the since cursor is a Float, matching
     * getLikes.
     */
    override fun getBlogLikers(id: Int, since: Float): Observable<Followers> {
        return mMiratiaApiService.getBlogPostLikers(id, since)
    }

    override fun getBlog(id: Int): Observable<BlogMessage> {
        return mMiratiaApiService.getBlog(id)
    }

    override fun blogDelete(id: Int): Observable<Status> {
        return mMiratiaApiService.blogDelete(id)
    }

    override fun getBlogs(since: Long): Observable<Blogs> {
        return mMiratiaApiService.getBlogs(since)
    }

    override fun getSearchList(): Observable<Searches> {
        return mMiratiaApiService.getSearchList()
    }

    /**
     * Rebuilds every chat message in the ping result, converting its timestamp from seconds to
     * milliseconds. Two literal false values are passed in the third and fourth constructor
     * positions for every message, whatever the service reply holds.
     */
    override fun ping(latitude: Double, longitude: Double): Observable<Ping> {
        return mMiratiaApiService.ping(latitude, longitude)
            .map { ping ->
                val chatMessages = ping.messages.map { msg ->
                    ChatMessage(msg.withId,
                        msg.thumbnail,
                        false,
                        false,
                        msg.timeStamp * 1000,
                        msg.message,
                        msg.picture,
                        msg.voice,
                        msg.unlock,
                        msg.name)
                }

                // Only the message list is replaced. The follower, liker and meet counts and the
                // livestream value are copied unchanged.
                return@map Ping(chatMessages,
                    ping.newFollowerCount,
                    ping.newLikerCount,
                    ping.newMeetCount,
                    ping.livestream)
            }
    }

    override fun lockPrivateMedia(): Observable<Status> {
        return mMiratiaApiService.lockPrivateMedia()
    }

    override fun deleteUser(): Observable<Status> {
        return mMiratiaApiService.deleteUser()
    }

    override fun viewedUser(id: Int): Observable<Status> {
        return mMiratiaApiService.viewedUser(id)
    }

    /**
     * Copies every field into a new UserDetails, in the constructor's order, so adding or
     * reordering a constructor parameter means updating this call too. lastActive is converted to
     * milliseconds only when it is non-null. birthdayTimestamp is copied raw and also passed as
     * milliseconds to mapBirthdayTimestampToDate to fill the named birthday argument.
     */
    override fun getUserDetails(id: Int): Observable<UserDetails> {
        return mMiratiaApiService.getUserDetails(id)
            .map { user ->
                return@map UserDetails(user.name,
                    user.online,
                    user.userId,
                    user.checkIn,
                    user.latitude,
                    user.longitude,
                    user.distance,
                    user.traveling,
                    user.lastActive?.let { it * 1000 },
                    user.about,
                    user.race,
                    user.height,
                    user.weight,
                    user.birthdayTimestamp,
                    user.relStatus,
                    user.location,
                    user.work,
                    user.showDistance,
                    user.iAm,
                    user.lookingFor,
                    user.favorite,
                    user.block,
                    user.blogCount,
                    user.thumbnail,
                    user.imageUrl,
                    user.private1ImageUrl,
                    user.private2ImageUrl,
                    user.private3ImageUrl,
                    user.private4ImageUrl,
                    user.private5ImageUrl,
                    user.private1Thumbnail,
                    user.private2Thumbnail,
                    user.private3Thumbnail,
                    user.private4Thumbnail,
                    user.private5Thumbnail,
                    user.privateCount,
                    user.follow,
                    user.unlockedByMe,
                    user.unlockedForMe,
                    user.email,
                    user.password,
                    user.canMeet,
                    user.meetFor,
                    user.privates,
                    user.travelIndicator,
                    user.acceptVideoCalls,
                    user.private1VideoUrl,
                    user.private1VideoThumbnail,
                    user.privateVideoCount,
                    user.videos,
                    user.events,
                    user.venue,
                    user.anonymousViewing,
                    birthday = user.birthdayTimestamp?.let { mapBirthdayTimestampToDate(it) })
            }
    }

    override fun updateNote(id: Int, note: String): Observable<Status> {
        return mMiratiaApiService.updateNote(id, note)
    }

    override fun deleteNote(id: Int): Observable<Status> {
        return mMiratiaApiService.deleteNote(id)
    }

    override fun addNote(id: Int, note: String): Observable<Status> {
        return mMiratiaApiService.addNote(id, note)
    }

    override fun deleteVideo(): Observable<Status> {
        return mMiratiaApiService.deleteVideo()
    }

    override fun insertVideo(filename: String): Observable<Status> {
        return mMiratiaApiService.insertVideo(filename)
    }

    override fun livestreamHangup(id: Int): Observable<Status> {
        return mMiratiaApiService.livestreamHangup(id)
    }

    override fun getLivestreamAnswer(id: Int): Observable<Livestream> {
        return mMiratiaApiService.getLivestreamAnswer(id)
    }

    override fun getLivestreamCall(id: Int): Observable<Livestream> {
        return mMiratiaApiService.getLivestreamCall(id)
    }

    override fun getSearchUsers(id: Int, latitude: Double, longitude: Double): Observable<Users> {
        return mMiratiaApiService.getSearchUsers(id, latitude, longitude)
    }

    override fun getNearbyUsers(latitude: Double, longitude: Double): Observable<Users> {
        return mMiratiaApiService.getNearbyUsers(latitude, longitude)
    }

    override fun getFavoriteUsers(): Observable<Users> {
        return mMiratiaApiService.getFavoriteUsers()
    }

    override fun getGalleryDetails(id: Int): Observable<Users> {
        return mMiratiaApiService.getGalleryDetails(id)
    }

    override fun getOnlineUsers(): Observable<Users> {
        return mMiratiaApiService.getOnlineUsers()
    }

    override fun login(
        deviceId: String,
        latitude: Double,
        longitude: Double,
        version: String,
        registrationID: String?,
        email: String?,
        adId: String?
    ): Observable<Login> {
        // A fixed literal "A" is inserted between version and registrationID, so callers never
        // supply that argument. The nullable registrationID, email and adId are forwarded as they
        // are.
        return mMiratiaApiService.login(deviceId, latitude, longitude, version, "A", registrationID, email, adId)
    }

    override fun goOffline(): Observable<Status> {
        return mMiratiaApiService.goOffline()
    }

    override fun accountLogin(email: String, password: String): Observable<AccountLogin> {
        return mMiratiaApiService.accountLogin(email, password)
    }

    /**
     * The request and response types come from the app.core package, named in full, rather than
     * from com.miratia.api.data like the others.
     */
    override fun createAccount(body: app.core.CreateAccountParamsBody): Observable<app.core.AccountResponse> {
        return mMiratiaApiService.createAccount(body)
    }

    /**
     * Returns a Completable, so callers only learn whether the call succeeded or failed and get no
     * response body.
     */
    override fun setLocation(latitude: Double, longitude: Double): Completable {
        return mMiratiaApiService.setLocation(latitude, longitude)
    }

    override fun getBar(id: Int): Observable<Bar> {
        return mMiratiaApiService.getBar(id)
    }

    /**
     * Rebuilds each meet type from its description and id. No values are converted.
     */
    override fun getMeetTypes(): Observable<MeetTypes> {
        return mMiratiaApiService.getMeetTypes()
            .map { types ->
                return@map MeetTypes(types.meetTypes.map { type -> MeetType(type.description, type.meetTypeId) })
            }
    }

    /**
     * Each viewer's birthday goes through mapBirthday and its timestamp is multiplied by 1000. A
     * birthday string that cannot be parsed throws inside map, which RxJava delivers as onError,
     * so one bad viewer fails the whole list.
     */
    override fun getViewers(): Observable<Viewers> {
        return mMiratiaApiService.getViewers()
            .map { viewers ->
                return@map Viewers(viewers.viewers.map { viewer ->
                    Viewer(viewer.userId,
                        viewer.name,
                        viewer.thumbnail,
                        viewer.latitude,
                        viewer.longitude,
                        mapBirthday(viewer.birthday),
                        viewer.timestamp * 1000,
                        viewer.distance)
                })
            }
    }

    /**
     * Each note keeps its id and text, and its timestamp changes from seconds to milliseconds, for
     * example 5 becomes 5000.
     */
    override fun getNotes(id: Int): Observable<Notes> {
        return mMiratiaApiService.getNotes(id)
            .map { notes ->
                return@map Notes(notes.notes.map { note ->
                    Note(note.noteId,
                        note.note,
                        note.timestamp * 1000)
                })
            }
    }

    override fun getGrowls(): Observable<Growls> {
        return mMiratiaApiService.getGrowls()
    }

    override fun getGalleries(): Observable<Galleries> {
        return mMiratiaApiService.getGalleries()
    }

    override fun meetCount(): Observable<MeetCount> {
        return mMiratiaApiService.meetCount()
    }

    /**
     * Rebuilds every received meet but copies its timestamp unchanged, so meet timestamps keep the
     * service's own unit, unlike check-ins, likes, notes and viewers.
     */
    override fun getReceivedMeets(since: Long): Observable<Meets> {
        return mMiratiaApiService.getReceivedMeets(since)
            .map { meets ->
                return@map Meets(meets.meets.map { meet ->
                    Meet(meet.meetId,
                        meet.userId,
                        meet.name,
                        meet.thumbnail,
                        meet.distance,
                        meet.description,
                        meet.timestamp)
                })
            }
    }

    /**
     * Same per-item copy as getReceivedMeets, for sent meets, again with the timestamp left as it
     * is.
     */
    override fun getSentMeets(since: Long): Observable<Meets> {
        return mMiratiaApiService.getSentMeets(since)
            .map { meets ->
                return@map Meets(meets.meets.map { meet ->
                    Meet(meet.meetId,
                        meet.userId,
                        meet.name,
                        meet.thumbnail,
                        meet.distance,
                        meet.description,
                        meet.timestamp)
                })
            }
    }

    /**
     * typeId may be null and is forwarded as null. Valid ids can be obtained from getMeetTypes.
     */
    override fun meet(meetId: Int, typeId: Int?): Observable<Status> {
        return mMiratiaApiService.meet(meetId, typeId)
    }

    override fun hideMeet(meetId: Int): Observable<Status> {
        return mMiratiaApiService.hideMeet(meetId)
    }

    override fun getUserSearch(id: Int): Observable<SearchDetail> {
        return mMiratiaApiService.getUserSearch(id)
    }

    override fun deleteUserSearch(id: Int): Observable<Status> {
        return mMiratiaApiService.deleteUserSearch(id)
    }

    override fun reportUser(id: Int, reason: String): Observable<Status> {
        return mMiratiaApiService.reportUser(id, reason)
    }

    override fun getMeetPrefs(): Observable<MeetPref> {
        return mMiratiaApiService.getMeetPrefs()
    }

    /**
     * The notify flag and the distance are sent together, so an update always sets both
     * preferences.
     */
    override fun updateMeetPrefs(notify: Boolean, distance: Int): Observable<Status> {
        return mMiratiaApiService.updateMeetPrefs(notify, distance)
    }

    /**
     * Parses a birthday in the MM/dd/yyyy pattern using the device locale and time zone, then
     * returns Date.toString(). The result is therefore in Date's default text form, not
     * MM/dd/yyyy. A null input gives null, and SimpleDateFormat is lenient by default, so an
     * out-of-range field such as month 13 rolls over instead of failing.
     */
    private fun mapBirthday(birthday: String?): String? {
        val sdfHourMin = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())

        return if (birthday != null) sdfHourMin.parse(birthday).toString() else null
    }

    /**
     * Formats a millisecond timestamp as MM/dd/yyyy in UTC, so the day shown does not shift with
     * the device time zone. A new formatter is made on each call, so no SimpleDateFormat instance
     * is shared between threads.
     */
    private fun mapBirthdayTimestampToDate(birthdayTimestamp: Long?): String? {
        val sdfHourMin = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        sdfHourMin.timeZone = TimeZone.getTimeZone("UTC")

        // Zero is treated the same as a missing value and gives null rather than a formatted date.
        if (birthdayTimestamp == null || birthdayTimestamp == 0L) {
            return null
        }

        return sdfHourMin.format(Date(birthdayTimestamp)).toString()
    }
}
