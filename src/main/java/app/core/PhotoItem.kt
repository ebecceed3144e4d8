/*
 * Gson-mapped photo record that is also Parcelable. writeToParcel writes photoId, thumbnail,
 * imageUrl and then slot, which differs from constructor order, so the shared ModelParcelCreator
 * must read the values back in exactly that sequence.
 */
package app.core

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class PhotoItem(
    @field:SerializedName("PhotoId")
    val photoId: Int,
    @field:SerializedName("Slot")
    val slot: Int,
    @field:SerializedName("Thumbnail")
    val thumbnail: String,
    @field:SerializedName("ImageUrl")
    val imageUrl: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(photoId)
        dest.writeString(thumbnail)
        dest.writeString(imageUrl)
        dest.writeInt(slot)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PhotoItem> =
            ModelParcelCreator(11) as Parcelable.Creator<PhotoItem>
    }
}
