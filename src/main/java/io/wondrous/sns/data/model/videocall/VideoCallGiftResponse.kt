/*
 * Packs a gift's id and its exchange value into an Android parcel, writing the id string first and
 * then letting GiftValue write its own fields.
 */
package io.wondrous.sns.data.model.videocall

import android.os.Parcel
import android.os.Parcelable

data class VideoCallGiftResponse(
    val id: String,
    val exchange: GiftValue
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        exchange.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoCallGiftResponse> {
            // Reads in the same order as writeToParcel: the id string first, then the rest of the
            // parcel goes to GiftValue's creator.
            override fun createFromParcel(parcel: Parcel) = VideoCallGiftResponse(
                parcel.readString(),
                GiftValue.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<VideoCallGiftResponse>(size)
        }
    }
}
