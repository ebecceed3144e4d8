/*
 * Carries a gift price and an optional currency across Android Parcel boundaries, writing and
 * reading both fields in the same order.
 */
package io.wondrous.sns.data.model.videocall

import android.os.Parcel
import android.os.Parcelable

data class GiftValue(
    val price: Float,
    val currency: String?
) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * The write order must match createFromParcel: the float first, then the nullable string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(price)
        parcel.writeString(currency)
    }

    class Creator : Parcelable.Creator<GiftValue> {

        override fun createFromParcel(`in`: Parcel) = GiftValue(`in`.readFloat(), `in`.readString())
        override fun newArray(size: Int): Array<GiftValue?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftValue> = Creator()
    }
}
