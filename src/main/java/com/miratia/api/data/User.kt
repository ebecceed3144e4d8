package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelable user summary; the property Thumbnail keeps its capital name, and the nullable strings
 * may arrive null from Gson.
 */
@Parcelize
data class User (
    @SerializedName("UserID") val userId: Int,
    @SerializedName("Online") val online: Boolean,
    @SerializedName("Name") val name: String?,
    @SerializedName("CheckIn") val checkIn: String?,
    @SerializedName("Thumbnail") val Thumbnail: String?,
    @SerializedName("Traveling") val traveling: Boolean

): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(userId)
        out.writeInt(if (online) 1 else 0)
        out.writeString(name)
        out.writeString(checkIn)
        out.writeString(Thumbnail)
        out.writeInt(if (traveling) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User = User(
                source.readInt(), source.readInt() != 0, source.readString(), source.readString(),
                source.readString(), source.readInt() != 0
            )

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
