/*
 * Describes a named place with an optional city and state and a coordinate pair. Gson serializes
 * it under capitalised keys, and it is passed between components as a Parcelable. writeToParcel
 * writes name, city, state, latitude and longitude in that order, and the reader behind CREATOR
 * has to match it.
 */
package app.core

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class SavedLocation(
    @SerializedName("Name")
    var name: String,
    @SerializedName("City")
    var city: String?,
    @SerializedName("State")
    var state: String?,
    @SerializedName("Latitude")
    var latitude: Double,
    @SerializedName("Longitude")
    var longitude: Double
) : Parcelable {

    /**
     * Builds an empty name, a null city and state, and zero coordinates.
     */
    constructor() : this("", null, null, 0.0, 0.0)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedLocation> = MultiCreator(22)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents() = 0

    override fun toString(): String {
        // Overrides the data-class form, so the prefix reads Location.
        return "Location(name=$name, city=$city, state=$state, latitude=$latitude, longitude=$longitude)"
    }

}
