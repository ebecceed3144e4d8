/*
 * Carries a private video's thumbnail, video string and integer duration, mapped from JSON by Gson
 * and sent through a Parcel. The parcel layout is thumbnail, video, duration, and both sides must
 * keep that order.
 */
package com.miratia.api.data.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrivateVideo(
    @SerializedName(
        "Thumbnail"
    )
    val thumbnail: String,
    @SerializedName(
        "Video"
    )
    val video: String,
    @SerializedName(
        "Duration"
    )
    val duration: Int
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnail)
        parcel.writeString(video)
        parcel.writeInt(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivateVideo> {
        override fun createFromParcel(parcel: Parcel): PrivateVideo {
            // The !! throws NullPointerException if either string reads back null, and the int is
            // read last because it was written last.
            return PrivateVideo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PrivateVideo?> {
            return arrayOfNulls(size)
        }
    }
}
