/*
 * Carries what the incoming-call overflow menu needs, namely the caller's first name and whether
 * to show the disable option and the opt-out option. It can travel inside an Android Parcel:
 * writeToParcel writes the fields and the private constructor reads them back in the same order.
 */
package io.wondrous.sns.videocalling.incoming

import android.os.Parcel
import android.os.Parcelable

data class IncomingVideoCallOverflowConfig(val firstName: String?, val disableOptionEnabled: Boolean, val optOutOptionEnabled: Boolean) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IncomingVideoCallOverflowConfig> = object : Parcelable.Creator<IncomingVideoCallOverflowConfig> {
            override fun createFromParcel(parcel: Parcel): IncomingVideoCallOverflowConfig = IncomingVideoCallOverflowConfig(parcel)
            override fun newArray(size: Int): Array<IncomingVideoCallOverflowConfig?> = arrayOfNulls(size)
        }
    }

    /**
     * The read order must match writeToParcel (name, then disable flag, then opt-out flag), or the
     * two flags swap.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        // Booleans travel as ints, and any non-zero int reads back as true.
        parcel.writeInt(if (disableOptionEnabled) 1 else 0)
        parcel.writeInt(if (optOutOptionEnabled) 1 else 0)
    }
}
