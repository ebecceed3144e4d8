/*
 * Holds a venue's id, optional name and optional coordinates, mapped from JSON by Gson and sent
 * through a Parcel. Because a Parcel has no null marker for doubles, each coordinate is written
 * after a flag, and createFromParcel reads the flags back in the same order.
 */
package com.miratia.api.data.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Venue(
    @SerializedName(
        "VenueId"
    )
    val venueId: Int,
    @SerializedName(
        "Name"
    )
    val name: String?, 
    @SerializedName(
        "Latitude"
    )
    val latitude: Double?,
    @SerializedName(
        "Longitude"
    )
    val longitude: Double?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(venueId)
        // writeString accepts null, so a missing name needs no flag and reads back as null.
        parcel.writeString(name)
        // each nullable coordinate is preceded by a 1/0 flag telling whether a value follows
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } else {
            parcel.writeInt(0)
        }

        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Venue> {
        override fun createFromParcel(parcel: Parcel): Venue {
            // Reads each flag before deciding whether to read a double, so a venue with latitude
            // null and longitude 2.5 writes 0, 1, 2.5 and reads back null, 2.5.
            return Venue(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<Venue?> {
            return arrayOfNulls(size)
        }
    }
}
