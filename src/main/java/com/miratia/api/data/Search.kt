/*
 * Models a saved search as Gson reads it from JSON and makes it Parcelable for passing between
 * Android components. writeToParcel and the CREATOR must handle the same fields in the same order.
 */
package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class Search(

    @SerializedName("SearchID")
    var searchId: Int = 0,

    @SerializedName("Title")
    var title: String? = null,

    @SerializedName("IsUserSearch")
    var isUserSearch: Boolean = false,

    @SerializedName("IsSuggestedSearch")
    var isSuggestedSearch: Boolean = false,

    @SerializedName("IsLocationSearch")
    var isLocationSearch: Boolean = false

) : Parcelable {

    /**
     * Booleans are written as the ints 1 or 0. The order of these writes is what createFromParcel
     * reads back, so reordering either side shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(searchId)
        out.writeString(title)
        out.writeInt(if (isUserSearch) 1 else 0)
        out.writeInt(if (isSuggestedSearch) 1 else 0)
        out.writeInt(if (isLocationSearch) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Search> = object : Parcelable.Creator<Search> {
            override fun createFromParcel(source: Parcel): Search {
                // Named arguments run in written order, so these reads follow writeToParcel
                // exactly, and any nonzero int reads back as true.
                return Search(
                    searchId = source.readInt(),
                    title = source.readString(),
                    isUserSearch = source.readInt() != 0,
                    isSuggestedSearch = source.readInt() != 0,
                    isLocationSearch = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Search?> {
                return arrayOfNulls(size)
            }
        }
    }
}
