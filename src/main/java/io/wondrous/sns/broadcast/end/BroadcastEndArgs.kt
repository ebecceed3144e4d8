/*
 * Carries a single broadcast id across an Android Parcel. writeToParcel writes the id as one
 * string, and CREATOR rebuilds the args by reading that string back.
 */
package io.wondrous.sns.broadcast.end

import android.os.Parcel
import android.os.Parcelable

data class BroadcastEndArgs(val broadcastId: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(broadcastId)
    }

    companion object CREATOR : Parcelable.Creator<BroadcastEndArgs> {
        override fun createFromParcel(parcel: Parcel) = BroadcastEndArgs(parcel.readString())

        override fun newArray(size: Int): Array<BroadcastEndArgs?> = arrayOfNulls(size)
    }
}
