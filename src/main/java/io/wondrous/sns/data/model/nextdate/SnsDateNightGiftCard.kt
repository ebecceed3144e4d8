/*
 * Gift card value that Android can pass through a Parcel: writeToParcel writes four fields, and
 * Creator reads them back in the same order to rebuild the card.
 */
package io.wondrous.sns.data.model.nextdate

import android.os.Parcel
import android.os.Parcelable

data class SnsDateNightGiftCard(
    val cardId: String,
    val brandName: String,
    val cardCost: Float,
    val cardImageUrl: String
) : Parcelable {

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel; swapping two writeString calls
     * would silently mix up the string fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardId)
        dest.writeString(brandName)
        dest.writeFloat(cardCost)
        dest.writeString(cardImageUrl)
    }

    class Creator : Parcelable.Creator<SnsDateNightGiftCard> {
        override fun createFromParcel(source: Parcel) = SnsDateNightGiftCard(
            source.readString(),
            source.readString(),
            source.readFloat(),
            source.readString()
        )

        override fun newArray(size: Int): Array<SnsDateNightGiftCard?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SnsDateNightGiftCard> = Creator()
    }
}
