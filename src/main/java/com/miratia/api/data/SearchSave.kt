/*
 * Pairs the server's Status with the Search it saved, and makes the pair Parcelable.
 */
package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SearchSave(
    @SerializedName("Status")
    val status: Status,

    @SerializedName("Search")
    val search: Search

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Status is written inline with no class tag, so createFromParcel calls Status.CREATOR
        // directly, and it must come before the Search.
        status.writeToParcel(out, 0)
        out.writeParcelable(search, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchSave> = object : Parcelable.Creator<SearchSave> {
            override fun createFromParcel(source: Parcel): SearchSave {
                return SearchSave(
                    status = Status.CREATOR.createFromParcel(source),
                    search = source.readParcelable<Search>(SearchSave::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SearchSave?> {
                return arrayOfNulls(size)
            }
        }
    }
}
