/*
 * Carries the four fields of a user-warning acknowledgement across Android Parcel boundaries;
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because a Parcel stores values by position only.
 */
package io.wondrous.sns.model

import android.os.Parcel
import android.os.Parcelable

data class UserWarningAcknowledgeData(val warningId: Int, val type: String, val source: String, val referenceId: String) : Parcelable {

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(warningId)
        dest.writeString(type)
        dest.writeString(source)
        dest.writeString(referenceId)
    }

    companion object CREATOR : Parcelable.Creator<UserWarningAcknowledgeData> {
        override fun createFromParcel(parcel: Parcel): UserWarningAcknowledgeData {
            return UserWarningAcknowledgeData(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserWarningAcknowledgeData?> {
            return arrayOfNulls(size)
        }
    }
}
