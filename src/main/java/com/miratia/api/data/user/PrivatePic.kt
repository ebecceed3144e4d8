/*
 * Carries a private picture's thumbnail and image strings, mapped from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel must handle the
 * fields in the same order.
 */
package com.miratia.api.data.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrivatePic(
    @SerializedName("Thumbnail")
    val thumbnail: String,
    @SerializedName("Image")
    val image: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnail)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivatePic> {
        override fun createFromParcel(parcel: Parcel): PrivatePic {
            // Reads thumbnail and then image, matching the write order, and the cast throws if
            // either string comes back null.
            return PrivatePic(
                parcel.readString() as String,
                parcel.readString() as String
            )
        }

        override fun newArray(size: Int): Array<PrivatePic?> {
            return arrayOfNulls(size)
        }
    }
}
