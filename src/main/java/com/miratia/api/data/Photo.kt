/*
 * Photo is built by Gson from JSON and also implements Parcelable, so it can pass through an
 * Android Parcel. writeToParcel and the private Parcel constructor must handle the five fields in
 * the same order: int, string, string, int, int.
 */
package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Photo(@SerializedName("PhotoId") val photoId: Int,
            @SerializedName("Thumbnail") val thumbnail: String,
            @SerializedName("ImageUrl") val imageUrl: String,
            @SerializedName("IsPrivate") val isPrivate: Boolean,
            @SerializedName("Slot") val slot: Int): Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(photoId)
            writeString(thumbnail)
            writeString(imageUrl)
            // The boolean is written as 1 or 0, and reading treats any nonzero value as true.
            writeInt(if(isPrivate) 1 else 0)
            writeInt(slot)
        }
    }

    private constructor(parcel: Parcel) : this(
            photoId = parcel.readInt(),
            thumbnail = parcel.readString()!!,
            imageUrl = parcel.readString()!!,
            isPrivate = parcel.readInt() != 0,
            slot = parcel.readInt()
    )

    // Android finds a Parcelable's creator through the static field named CREATOR, which this
    // companion object supplies.
    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            return Photo(parcel)
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }
}
