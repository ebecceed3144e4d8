/*
 * Gson-mapped pair of a Status and a SearchFilterBase that is Parcelable and compared by value.
 * writeToParcel lets status write its own fields inline, then writes search as a nested Parcelable
 * with its class name, so the creator has to read status first and the search after it.
 */
package app.core

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

public class SearchSave(
    @field:SerializedName("Status") public val status: Status,
    @field:SerializedName("Search") public val search: SearchFilterBase
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        status.writeToParcel(dest, flags)
        dest.writeParcelable(search, flags)
    }

    override fun toString(): String = "SearchSave(status=$status, search=$search)"

    /**
     * Combines both fields that equals checks, so equal saves produce equal hashes.
     */
    override fun hashCode(): Int = 31 * status.hashCode() + search.hashCode()

    override fun equals(other: Any?): Boolean = when {
        this === other     -> true
        other !is SearchSave -> false
        status != other.status -> false
        else               -> search == other.search
    }

    public companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        public val CREATOR: Parcelable.Creator<SearchSave> = ModelParcelCreator(23) as Parcelable.Creator<SearchSave>
    }
}
