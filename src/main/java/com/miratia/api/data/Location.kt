/*
 * Location holds one place from an API response, mapped by Gson through the SerializedName keys
 * and passable between Android components as a Parcelable. writeToParcel writes name, city, state,
 * latitude and longitude in that order, and CREATOR reads them back in the same order, so a field
 * added or moved must be changed in both places.
 */
package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Represents a location object received from an API call
 */
data class Location(
        @SerializedName("Name")
        var name: String,
        @SerializedName("City")
        var city: String?,
        @SerializedName("State")
        var state: String?,
        @SerializedName("Latitude")
        var latitude: Double,
        @SerializedName("Longitude")
        var longitude: Double) : Parcelable {

    /**
     * Builds a placeholder with no city or state and both coordinates at zero.
     */
    constructor() : this("", null, null, 0.0, 0.0)

    /**
     * Returns the City and State of the location, if it exists
     */
    val cityState: String?
        get() = if (city != null && state != null) {
            // For city Springfield and state IL this gives "Springfield, IL"; with only one of
            // them set, that one is returned; with neither, the result is null.
            String.format("%s, %s", city, state)
        } else city ?: state

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(source: Parcel): Location {
                // Three strings, then two doubles, matching the write order.
                return Location(source.readString(), source.readString(), source.readString(), source.readDouble(), source.readDouble())
            }

            override fun newArray(size: Int): Array<Location?> {
                // The framework fills the returned array.
                return arrayOfNulls(size)
            }
        }
    }
}
