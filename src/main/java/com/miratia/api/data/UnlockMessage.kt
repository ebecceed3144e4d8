package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can travel in an Intent or Bundle; Gson fills the timestamp from the JSON key
 * "Timestamp".
 */
@Parcelize
data class UnlockMessage(
    @SerializedName("Timestamp") val timestamp: Double): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UnlockMessage> = object : Parcelable.Creator<UnlockMessage> {
            override fun createFromParcel(source: Parcel): UnlockMessage = UnlockMessage(source.readDouble())

            override fun newArray(size: Int): Array<UnlockMessage?> = arrayOfNulls(size)
        }
    }
}
