/*
 * Describes one user's profile and settings. Gson maps it from JSON keys, and Android passes it
 * between components as a Parcelable. writeToParcel flattens every property into a Parcel in
 * declaration order, and the private Parcel constructor, reached through CREATOR, reads them back
 * in that same order, so the two must always be edited together. Nullable non-string values are
 * written as a 1/0 presence int followed by the value only when present. Booleans travel as ints
 * and lists as a count followed by their items. isAdmin compares the name with the ADMIN constant.
 */
package com.miratia.api.data.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All the information and options selected/set for a single user.
 */
data class UserDetails(
        @SerializedName("Name")
        var name: String? = null,
        @SerializedName("Online")
        val online: Boolean? = false,
        @SerializedName("UserID")
        val userId: Int = 0,
        @SerializedName("CheckIn")
        val checkIn: String? = null,
        @SerializedName("Latitude")
        val latitude: Double? = 0.0,
        @SerializedName("Longitude")
        val longitude: Double? = 0.0,
        @SerializedName("Distance")
        val distance: Float = 0f,
        @SerializedName("Traveling")
        val traveling: Boolean? = false,
        @SerializedName("LastActive")
        val lastActive: Float? = 0f,
        @SerializedName("About")
        var about: String? = null,
        @SerializedName("Race")
        var race: String? = null,
        @SerializedName("Height")
        var height: Int? = null,
        @SerializedName("Weight")
        var weight: Int? = null,
        @SerializedName("BirthdayTimestamp")
        var birthdayTimestamp: Long? = null,
        @SerializedName("RelStatus")
        var relStatus: String? = null,
        @SerializedName("Location")
        var location: String? = null,
        @SerializedName("Work")
        var work: String? = null,
        @SerializedName("ShowDistance")
        var showDistance: Boolean = true,
        @SerializedName("IAm")
        var iAm: String? = null,
        @SerializedName("LookingFor")
        var lookingFor: String? = null,
        @SerializedName("Favorite")
        val favorite: Boolean = false,
        @SerializedName("Block")
        val block: Boolean = false,
        @SerializedName("BlogCount")
        val blogCount: Int = 0,
        @SerializedName("Thumbnail")
        var thumbnail: String? = null,
        @SerializedName("ImageUrl")
        var imageUrl: String? = null,
        @SerializedName("Private1ImageUrl")
        val private1ImageUrl: String? = null,
        @SerializedName("Private2ImageUrl")
        val private2ImageUrl: String? = null,
        @SerializedName("Private3ImageUrl")
        val private3ImageUrl: String? = null,
        @SerializedName("Private4ImageUrl")
        val private4ImageUrl: String? = null,
        @SerializedName("Private5ImageUrl")
        val private5ImageUrl: String? = null,
        @SerializedName("Private1Thumbnail")
        val private1Thumbnail: String? = null,
        @SerializedName("Private2Thumbnail")
        val private2Thumbnail: String? = null,
        @SerializedName("Private3Thumbnail")
        val private3Thumbnail: String? = null,
        @SerializedName("Private4Thumbnail")
        val private4Thumbnail: String? = null,
        @SerializedName("Private5Thumbnail")
        val private5Thumbnail: String? = null,
        @SerializedName("PrivateCount")
        val privateCount: Int = 0,
        @SerializedName("Follow")
        var follow: Boolean = false,
        @SerializedName("UnlockedByMe")
        val unlockedByMe: Boolean = false,
        @SerializedName("UnlockedForMe")
        val unlockedForMe: Boolean = true,
        @SerializedName("Email")
        var email: String? = null,
        @SerializedName("Password")
        var password: String? = null,
        @SerializedName("CanMeet")
        val canMeet: Boolean = false,
        @SerializedName("MeetFor")
        var meetFor: String? = null,
        @SerializedName("Privates")
        val privates: List<PrivatePic> = emptyList(),
        @SerializedName("TravelIndicator")
        var travelIndicator: Boolean = true,
        @SerializedName("AcceptVideoCalls")
        var acceptVideoCalls: Boolean = true,
        @SerializedName("Private1VideoUrl")
        var private1VideoUrl: String? = null,
        @SerializedName("Private1VideoThumbnail")
        var private1VideoThumbnail: String? = null,
        @SerializedName("PrivateVideoCount")
        val privateVideoCount: Int = 0,
        @SerializedName("Videos")
        val videos: List<PrivateVideo> = emptyList(),
        @SerializedName("Events")
        val events: List<Event> = emptyList(),
        @SerializedName("Venue")
        val venue: Venue? = null,
        @SerializedName("AnonymousViewing")
        var anonymousViewing: Boolean = false,
        var picModified: Boolean = false,
        var private1PicModified: Boolean = false,
        var private2PicModified: Boolean = false,
        var private3PicModified: Boolean = false,
        var private4PicModified: Boolean = false,
        var private5PicModified: Boolean = false,
        var birthday: String? = null,
        @SerializedName("BlockShouts")
        var shouldBlockShouts: Boolean? = null
) : Parcelable {

  // Kotlin evaluates constructor arguments left to right, so each read here fills the parameter at
  // the same position in the primary constructor. The sequence must mirror writeToParcel exactly,
  // or every later field is decoded from the wrong bytes. For example, a null online was written
  // as the single int 0, so only one int is consumed; true was written as 1 then 1, so two are
  // consumed.
  private constructor(source: Parcel) : this(source.readString(),
      //always remember to check for null/0 since null cannot be written to a parcel
      if (source.readInt() != 0) when (source.readInt()) {
        // The second readInt runs only when the presence flag was nonzero, so an absent online
        // leaves the next int for userId.
        0 -> false
        else -> true
      } else null,
      source.readInt(),
      source.readString(),
      if (source.readInt() != 0) source.readDouble() else null,
      if (source.readInt() != 0) source.readDouble() else null,
      source.readFloat(),
      if (source.readInt() != 0) when (source.readInt()) {
        // traveling uses the same presence-flag-then-value layout as online.
        0 -> false
        else -> true
      } else null,
      if (source.readInt() != 0) source.readFloat() else null,
      source.readString(),
      source.readString(),
      if (source.readInt() != 0) source.readInt() else null,
      if (source.readInt() != 0) source.readInt() else null,
      if (source.readInt() != 0) source.readLong() else null,
      source.readString(),
      source.readString(),
      source.readString(),
      when (source.readInt()) {
        // Every plain Boolean is decoded as 0 to false and any other int to true. This one is
        // showDistance.
        0 -> false
        else -> true
      },
      source.readString(),
      source.readString(),
      when (source.readInt()) {
        // The value for favorite.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for block, read just before blogCount.
        0 -> false
        else -> true
      },
      source.readInt(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readString(),
      source.readInt(),
      when (source.readInt()) {
        // The value for follow, read right after privateCount.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for unlockedByMe.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for unlockedForMe. Its constructor default of true plays no part here; the
        // written int decides.
        0 -> false
        else -> true
      },
      source.readString(),
      source.readString(),
      when (source.readInt()) {
        // The value for canMeet, followed by the meetFor string.
        0 -> false
        else -> true
      },
      source.readString(),
      // lists are written as a count followed by their items
      List(source.readInt()) { PrivatePic.CREATOR.createFromParcel(source) },
      when (source.readInt()) {
        // The value for travelIndicator. It comes after all PrivatePic items, because the list
        // reader above consumes exactly the count it was given.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for acceptVideoCalls.
        0 -> false
        else -> true
      },
      source.readString(),
      source.readString(),
      source.readInt(),
      List(source.readInt()) { PrivateVideo.CREATOR.createFromParcel(source) },
      List(source.readInt()) { source.readValue(Event::class.java.classLoader) as Event },
      if (source.readInt() != 0) Venue.CREATOR.createFromParcel(source) else null,
      when (source.readInt()) {
        // The value for anonymousViewing, read after the optional Venue block.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for picModified.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for private1PicModified.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for private2PicModified.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for private3PicModified.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for private4PicModified.
        0 -> false
        else -> true
      },
      when (source.readInt()) {
        // The value for private5PicModified. After it come birthday and the presence-flagged
        // shouldBlockShouts.
        0 -> false
        else -> true
      },
      source.readString(),
      if (source.readInt() != 0) source.readInt() != 0 else null)

  // Kotlin's nullable String.equals with ignoreCase returns false when name is null, because ADMIN
  // is non-null. A name of "miratia admin" returns true.
  fun isAdmin() = name.equals(ADMIN, true)

  // 0 means no special contents, such as file descriptors, are flagged.
  override fun describeContents() = 0

  // Writes in the same order the private constructor reads. The flags argument is not used, and
  // nested items are written with flags 0.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Parcel.writeString accepts null and readString returns it, so string fields need no presence
    // flag.
    dest.writeString(name)
    //always remember to check for null/0 since null cannot be written to a parcel
    if (online != null) {
      // The presence marker comes first so the reader knows whether a second int follows.
      dest.writeInt(1)
      // Encodes online as 1 for true and 0 for false.
      dest.writeInt(
          when (online) {
            false -> 0
            else -> 1
          })
    } else {
      // An absent online writes only the marker, and nothing follows it.
      dest.writeInt(0)
    }
    // userId is non-null, so it is written directly with no marker.
    dest.writeInt(userId)
    dest.writeString(checkIn)
    //remember to use the appropriate write function based on the converted type
    if (latitude != null) {
      // A marker of 1 followed by a double. The reader pairs it with readDouble.
      dest.writeInt(1)
      dest.writeDouble(latitude)
    } else {
      dest.writeInt(0)
    }
    // longitude uses the same marker-and-double layout as latitude.
    if (longitude != null) {
      dest.writeInt(1)
      dest.writeDouble(longitude)
    } else {
      dest.writeInt(0)
    }
    // distance is a non-null Float and is written bare.
    dest.writeFloat(distance)
    // traveling mirrors online: a marker, then 0 or 1 only when present.
    if (traveling != null) {
      dest.writeInt(1)
      dest.writeInt(
          when (traveling) {
            false -> 0
            else -> 1
          })
    } else {
      dest.writeInt(0)
    }
    // lastActive is a nullable Float, so it gets a marker before writeFloat.
    if (lastActive != null) {
      dest.writeInt(1)
      dest.writeFloat(lastActive)
    } else {
      dest.writeInt(0)
    }
    dest.writeString(about)
    dest.writeString(race)
    // Copies the mutable property into a local so the null check smart-casts to Int. A var
    // property cannot be smart-cast.
    val height = this.height
    if (height != null) {
      dest.writeInt(1)
      dest.writeInt(height)
    } else {
      dest.writeInt(0)
    }
    // The same local copy, for weight.
    val weight = this.weight
    if (weight != null) {
      dest.writeInt(1)
      dest.writeInt(weight)
    } else {
      dest.writeInt(0)
    }
    // The same local copy, for birthdayTimestamp, which is written with writeLong to match
    // readLong.
    val birthdayTimestamp = this.birthdayTimestamp
    if (birthdayTimestamp != null) {
      dest.writeInt(1)
      dest.writeLong(birthdayTimestamp)
    } else {
      dest.writeInt(0)
    }
    dest.writeString(relStatus)
    dest.writeString(location)
    dest.writeString(work)
    // Non-null Booleans are written as one int, with no presence marker.
    dest.writeInt(
        when (showDistance) {
          false -> 0
          else -> 1
        })
    dest.writeString(iAm)
    dest.writeString(lookingFor)
    dest.writeInt(
        when (favorite) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (block) {
          false -> 0
          else -> 1
        })
    // blogCount sits between block and the twelve image strings.
    dest.writeInt(blogCount)
    dest.writeString(thumbnail)
    dest.writeString(imageUrl)
    // Five private image URLs, then five thumbnails. The reader takes the same twelve strings,
    // counting thumbnail and imageUrl, in this order.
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
    // privateCount, and after it three flags in the order follow, unlockedByMe, unlockedForMe.
    dest.writeInt(privateCount)
    dest.writeInt(
        when (follow) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (unlockedByMe) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (unlockedForMe) {
          false -> 0
          else -> 1
        })
    dest.writeString(email)
    dest.writeString(password)
    dest.writeInt(
        when (canMeet) {
          false -> 0
          else -> 1
        })
    dest.writeString(meetFor)
    // The count comes first so the reader's List(size) builds exactly that many PrivatePic items
    // through PrivatePic.CREATOR.
    dest.writeInt(privates.size)
    for (pic in privates)
      pic.writeToParcel(dest, 0)
    dest.writeInt(
        when (travelIndicator) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (acceptVideoCalls) {
          false -> 0
          else -> 1
        })
    // Single video URL and thumbnail strings, then privateVideoCount.
    dest.writeString(private1VideoUrl)
    dest.writeString(private1VideoThumbnail)
    dest.writeInt(privateVideoCount)
    // Videos use the same count-then-items layout, read back through PrivateVideo.CREATOR.
    dest.writeInt(videos.size)
    for (video in videos)
      video.writeToParcel(dest, 0)
    // Events go through writeValue, which records the value's type. The reader uses readValue with
    // Event's class loader and casts each item to Event.
    dest.writeInt(events.size)
    for (event in events)
      dest.writeValue(event)
    // venue is a val, so it smart-casts after the null check. Its parcel form is written only
    // after a marker of 1.
    if (venue != null) {
      dest.writeInt(1)
      venue.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }
    // Six trailing flags follow anonymousViewing in the order picModified, then private1 through
    // private5.
    dest.writeInt(
        when (anonymousViewing) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (picModified) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (private1PicModified) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (private2PicModified) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (private3PicModified) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (private4PicModified) {
          false -> 0
          else -> 1
        })
    dest.writeInt(
        when (private5PicModified) {
          false -> 0
          else -> 1
        })
    dest.writeString(birthday)
    // shouldBlockShouts writes a marker first. Its value int follows only when it is non-null,
    // matching the last argument of the private constructor.
    dest.writeInt(if (shouldBlockShouts == null) 0 else 1)
    if (shouldBlockShouts != null) dest.writeInt(if (shouldBlockShouts == true) 1 else 0)
  }

  companion object {

    /**
     * The exact display name that isAdmin matches, ignoring case.
     */
    const val ADMIN: String = "MiraTia Admin"
    const val DEFAULT_PASSWORD: String = "*************"
    @JvmField
    val CREATOR: Parcelable.Creator<UserDetails> = object : Parcelable.Creator<UserDetails> {
      override fun createFromParcel(source: Parcel): UserDetails = UserDetails(source)
      // Returns an array whose slots are all null, sized as requested.
      override fun newArray(size: Int): Array<UserDetails?> = arrayOfNulls(size)
    }
  }
}
