/*
 * Describes one livestream both for Gson parsing and for passing through an Android Parcel.
 * writeToParcel and createFromParcel must agree on field order: two ints, three strings, then a
 * flag int optionally followed by a float.
 */
package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LivestreamSummary(
    @SerializedName("LivestreamID") var liveStreamId: Int,
    @SerializedName("UserID") var userId: Int,
    @SerializedName("Name") var name: String?,
    @SerializedName("Location") var location: String?,
    @SerializedName("Thumbnail") var thumbnail: String?,
    @SerializedName("Distance") var distance: Float?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(liveStreamId)
        parcel.writeInt(userId)
        parcel.writeString(name)
        parcel.writeString(location)
        parcel.writeString(thumbnail)
        // A leading 1/0 marks whether a distance value follows
        distance?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find it as the class's static creator field.
     */
    companion object CREATOR : Parcelable.Creator<LivestreamSummary> {
        override fun createFromParcel(parcel: Parcel): LivestreamSummary {
            // Reads in write order; a flag of 1 then 2.5f yields distance 2.5, while 0 yields
            // null.
            return LivestreamSummary(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null
            )
        }

        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<LivestreamSummary?> {
            return arrayOfNulls(size)
        }
    }
}
