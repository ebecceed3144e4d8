/*
 * Holds one user's profile as the JSON service sends it, and carries that profile between Android
 * components as a Parcelable. Gson fills the constructor properties using the keys in each
 * @SerializedName annotation. Every primary-constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor, and JSON keys that are missing keep those defaults.
 * writeToParcel flattens every property into a Parcel in one fixed sequence.
 * CREATOR.createFromParcel reads that same sequence back and passes the values straight into the
 * constructor's positional parameters. Adding, removing or reordering a property therefore means
 * changing the constructor, writeToParcel and createFromParcel together, or every later read lands
 * on the wrong value.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The parameter order here is the order createFromParcel supplies its arguments, so it also fixes
 * the parcel layout. The nullable Booleans, Doubles, Ints and the Long keep null distinct from
 * false or zero, and the parcel keeps that difference too.
 */
data class UserDetails(
        @field:SerializedName("Name")
        var name: String? = null,

        @field:SerializedName("Online")
        val online: Boolean? = false,

        @field:SerializedName("UserID")
        val userId: Int = 0,

        @field:SerializedName("CheckIn")
        val checkIn: String? = null,

        @field:SerializedName("Latitude")
        val latitude: Double? = 0.0,

        @field:SerializedName("Longitude")
        val longitude: Double? = 0.0,

        @field:SerializedName("Distance")
        val distance: Float = 0f,

        @field:SerializedName("Traveling")
        val traveling: Boolean? = false,

        @field:SerializedName("LastActive")
        val lastActive: Float = 0f,

        @field:SerializedName("About")
        var about: String? = null,

        @field:SerializedName("Race")
        var race: String? = null,

        @field:SerializedName("Height")
        var height: Int? = null,

        @field:SerializedName("Weight")
        var weight: Int? = null,

        @field:SerializedName("BirthdayTimestamp")
        var birthdayTimestamp: Long? = null,

        @field:SerializedName("RelStatus")
        var relStatus: String? = null,

        @field:SerializedName("Location")
        var location: String? = null,

        @field:SerializedName("Work")
        var work: String? = null,

        @field:SerializedName("ShowDistance")
        var showDistance: Boolean = true,

        @field:SerializedName("IAm")
        var iAm: String? = null,

        @field:SerializedName("LookingFor")
        var lookingFor: String? = null,

        @field:SerializedName("Favorite")
        val favorite: Boolean = false,

        @field:SerializedName("Block")
        val block: Boolean = false,

        @field:SerializedName("BlogCount")
        val blogCount: Int = 0,

        @field:SerializedName("Thumbnail")
        var thumbnail: String? = null,

        @field:SerializedName("ImageUrl")
        var imageUrl: String? = null,

        @field:SerializedName("Private1ImageUrl")
        val private1ImageUrl: String? = null,

        @field:SerializedName("Private2ImageUrl")
        val private2ImageUrl: String? = null,

        @field:SerializedName("Private3ImageUrl")
        val private3ImageUrl: String? = null,

        @field:SerializedName("Private4ImageUrl")
        val private4ImageUrl: String? = null,

        @field:SerializedName("Private5ImageUrl")
        val private5ImageUrl: String? = null,

        @field:SerializedName("Private1Thumbnail")
        val private1Thumbnail: String? = null,

        @field:SerializedName("Private2Thumbnail")
        val private2Thumbnail: String? = null,

        @field:SerializedName("Private3Thumbnail")
        val private3Thumbnail: String? = null,

        @field:SerializedName("Private4Thumbnail")
        val private4Thumbnail: String? = null,

        @field:SerializedName("Private5Thumbnail")
        val private5Thumbnail: String? = null,

        @field:SerializedName("Follow")
        var follow: Boolean = false,

        @field:SerializedName("UnlockedByMe")
        val unlockedByMe: Boolean = false,

        @field:SerializedName("UnlockedForMe")
        val unlockedForMe: Boolean = true,

        @field:SerializedName("Email")
        var email: String? = null,

        @field:SerializedName("Password")
        var password: String? = null,

        @field:SerializedName("CanMeet")
        val canMeet: Boolean = false,

        @field:SerializedName("MeetFor")
        var meetFor: String? = null,

        @field:SerializedName("Privates")
        val privates: List<PrivateMedia> = emptyList(),

        @field:SerializedName("TravelIndicator")
        var travelIndicator: Boolean = true,

        @field:SerializedName("Private1VideoUrl")
        var private1VideoUrl: String? = null,

        @field:SerializedName("Private1VideoThumbnail")
        var private1VideoThumbnail: String? = null,

        @field:SerializedName("PrivateVideoCount")
        val privateVideoCount: Int = 0,

        @field:SerializedName("Videos")
        val videos: List<VideoMedia> = emptyList(),

        @field:SerializedName("Events")
        val events: List<Any> = emptyList(),

        @field:SerializedName("Venue")
        val venue: Venue? = null,

        @field:SerializedName("AnonymousViewing")
        var anonymousViewing: Boolean = false,

        @field:SerializedName("ConsentPermissionGranted")
        var consentPermissionGranted: Boolean? = false,

        @field:SerializedName("BlockShouts")
        val shouldBlockShouts: Boolean? = null,

        var picModified: Boolean = false,

        var birthday: String? = null


) : Parcelable {

    // Resets only the first private video URL. The matching thumbnail is cleared separately by
    // clearPrivate1VideoThumbnail, so either one can be dropped without the other.
    fun clearPrivate1VideoUrl() {
        private1VideoUrl = null
    }

    // Counterpart of clearPrivate1VideoUrl; it nulls only the thumbnail, so the next writeToParcel
    // writes a null string in its place.
    fun clearPrivate1VideoThumbnail() {
        private1VideoThumbnail = null
    }

    /**
     * Whether this is the service's own admin account.
     */
    val isAdmin: Boolean
        get() = name.orEmpty().contains("Example Staff", ignoreCase = false)

    // Returns 0, which sets no CONTENTS_FILE_DESCRIPTOR bit, so the framework treats the parcel as
    // plain data.
    override fun describeContents() = 0

    // Writes each property in constructor order. Each nullable Boolean or number is preceded by a
    // presence int, so createFromParcel can tell null apart from a real value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // For online == true the parcel gets 1 then 1; for false it gets 1 then 0; for null it
        // gets a single 0 and no value, which is why the reader checks the flag before reading
        // further.
        if (online == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (online) 1 else 0)
        }
        // Non-null Ints and Floats such as userId, distance and lastActive are written directly,
        // with no presence flag.
        dest.writeInt(userId)
        dest.writeString(checkIn)
        // Latitude and longitude default to 0.0 but can still arrive as null from JSON, so both
        // carry a flag before the Double.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeFloat(distance)
        if (traveling == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (traveling) 1 else 0)
        }
        dest.writeFloat(lastActive)
        dest.writeString(about)
        dest.writeString(race)
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // height is a var property, so Kotlin cannot smart-cast it after the null check; !!
            // reads the value the check has just seen as non-null.
            dest.writeInt(height!!)
        }
        if (weight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(weight!!)
        }
        if (birthdayTimestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(birthdayTimestamp!!)
        }
        dest.writeString(relStatus)
        dest.writeString(location)
        dest.writeString(work)
        // Non-null Booleans take exactly one int, 1 or 0, with no presence flag; the reader turns
        // any non-zero int back into true.
        dest.writeInt(if (showDistance) 1 else 0)
        dest.writeString(iAm)
        dest.writeString(lookingFor)
        dest.writeInt(if (favorite) 1 else 0)
        dest.writeInt(if (block) 1 else 0)
        dest.writeInt(blogCount)
        // Strings need no flag because writeString records null itself, and readString returns it
        // as null.
        dest.writeString(thumbnail)
        dest.writeString(imageUrl)
        dest.writeString(private1ImageUrl)
        dest.writeString(private2ImageUrl)
        dest.writeString(private3ImageUrl)
        dest.writeString(private4ImageUrl)
        dest.writeString(private5ImageUrl)
        dest.writeString(private1Thumbnail)
        dest.writeString(private2Thumbnail)
        dest.writeString(private3Thumbnail)
        dest.writeString(private4Thumbnail)
        dest.writeString(private5Thumbnail)
        dest.writeInt(if (follow) 1 else 0)
        dest.writeInt(if (unlockedByMe) 1 else 0)
        dest.writeInt(if (unlockedForMe) 1 else 0)
        dest.writeString(email)
        dest.writeString(password)
        dest.writeInt(if (canMeet) 1 else 0)
        dest.writeString(meetFor)
        // The element count is written before the elements so the reader knows how many records to
        // consume. An empty list writes just 0.
        dest.writeInt(privates.size)
        privates.forEach {
            // Each PrivateMedia writes its own fields inline, so its layout must match what
            // PrivateMedia.CREATOR reads back.
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (travelIndicator) 1 else 0)
        dest.writeString(private1VideoUrl)
        dest.writeString(private1VideoThumbnail)
        dest.writeInt(privateVideoCount)
        dest.writeInt(videos.size)
        videos.forEach {
            it.writeToParcel(dest, flags)
        }
        // Events are untyped, so writeValue tags each element with its kind for readValue to
        // rebuild. An element of a type Parcel cannot marshal makes writeValue throw a
        // RuntimeException.
        dest.writeInt(events.size)
        events.forEach {
            dest.writeValue(it)
        }
        // Venue is nullable, so a presence flag comes first, followed by the Venue's own fields
        // only when it is present.
        if (venue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            venue.writeToParcel(dest, flags)
        }
        dest.writeInt(if (anonymousViewing) 1 else 0)
        if (consentPermissionGranted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Comparing the var to true avoids a smart cast that Kotlin would refuse on a mutable
            // property.
            dest.writeInt(if (consentPermissionGranted == true) 1 else 0)
        }
        if (shouldBlockShouts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (shouldBlockShouts == true) 1 else 0)
        }
        // picModified and birthday have no @SerializedName, yet they are still parcelled; they
        // must stay the last two reads in createFromParcel.
        dest.writeInt(if (picModified) 1 else 0)
        dest.writeString(birthday)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDetails> = object : Parcelable.Creator<UserDetails> {
            // Kotlin evaluates arguments left to right, so each read takes the next value. In the
            // flagged pairs the flag read runs first, and the value read happens only when the
            // flag is non-zero; a 0 yields null and consumes nothing more.
            override fun createFromParcel(parcel: Parcel): UserDetails {
                // Reads the fields in the order writeToParcel writes them; nullable values carry a 0/1 presence flag.
                return UserDetails(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readFloat(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readFloat(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        mutableListOf<PrivateMedia>().run {
                            // The count written by writeToParcel decides how many PrivateMedia
                            // records follow. A count of 0 leaves the list empty and reading moves
                            // straight on to travelIndicator.
                            val size = parcel.readInt()
                            repeat(size) {
                                add(PrivateMedia.CREATOR.createFromParcel(parcel))
                            }
                            // run returns its last expression, so this hands the filled
                            // MutableList to the constructor as the privates List.
                            this
                        },
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        mutableListOf<VideoMedia>().run {
                            // The same count-then-records layout as privates, but each record is
                            // built by VideoMedia.CREATOR.
                            val size = parcel.readInt()
                            repeat(size) {
                                add(VideoMedia.CREATOR.createFromParcel(parcel))
                            }
                            this
                        },
                        mutableListOf<Any>().run {
                            // Reads the count written before the events, then that many tagged
                            // values.
                            val size = parcel.readInt()
                            repeat(size) {
                                // The class's own loader is passed so that readValue can resolve
                                // Parcelable classes belonging to the app when rebuilding an
                                // event.
                                add(parcel.readValue(UserDetails::class.java.classLoader)!!)
                            }
                            this
                        },
                        if (parcel.readInt() == 0) null else Venue.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString())
            }

            // The framework calls this to size arrays of UserDetails when unparcelling them, then
            // fills the null slots through createFromParcel.
            override fun newArray(size: Int): Array<UserDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
