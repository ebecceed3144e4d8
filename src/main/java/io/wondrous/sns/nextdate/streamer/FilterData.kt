/*
 * Carries one set of next-date filter choices and lets Android move it between components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order: gender,
 * close-in-age, near-me, round time, blind date.
 */
package io.wondrous.sns.nextdate.streamer

import android.os.Parcel
import android.os.Parcelable

data class FilterData(var gender: String,
                      var peopleCloseInAge: Boolean,
                      var peopleNearMe: Boolean,
                      var roundTime: Int,
                      var isBlindDateEnabled: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FilterData> {
        override fun createFromParcel(parcel: Parcel): FilterData {
            // Booleans come back as ints, so any nonzero value reads as true, matching the 1 or 0
            // that writeToParcel stores.
            return FilterData(parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<FilterData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender)
        parcel.writeInt(if (peopleCloseInAge) 1 else 0)
        parcel.writeInt(if (peopleNearMe) 1 else 0)
        parcel.writeInt(roundTime)
        parcel.writeInt(if (isBlindDateEnabled) 1 else 0)
    }
}
