/*
 * Carries a search filter: the page size, search id and three flags go to SearchFilterBase, while
 * the extra criteria are mapped by Gson to the JSON keys in their SerializedName tags. Parceling
 * writes only the base values, and CREATOR rebuilds the object through a shared indexed creator.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SearchFilter(
    pageSize: Int,
    searchId: String,
    featured: Boolean,
    verified: Boolean,
    premium: Boolean,
) : SearchFilterBase(pageSize, searchId, featured, verified, premium), Parcelable {

    /**
     * Each criterion below starts at null, 0 or false and is never assigned in this class, so any
     * other value has to come from Gson filling the field from JSON.
     */
    @SerializedName("iAm")
    val iAm: String? = null

    @SerializedName("lastActive")
    val lastActive: String? = null

    @SerializedName("lookingFor")
    val lookingFor: String? = null

    @SerializedName("maxAge")
    val maxAge: Int = 0

    @SerializedName("maxHeight")
    val maxHeight: Int = 0

    @SerializedName("maxWeight")
    val maxWeight: Int = 0

    @SerializedName("minAge")
    val minAge: Int = 0

    @SerializedName("minHeight")
    val minHeight: Int = 0

    @SerializedName("minWeight")
    val minWeight: Int = 0

    @SerializedName("onlineOnly")
    val onlineOnly: Boolean = false

    @SerializedName("photosOnly")
    val photosOnly: Boolean = false

    @SerializedName("race")
    val race: String? = null

    @SerializedName("searchLatitude")
    val searchLatitude: Double = 0.0

    @SerializedName("searchLongitude")
    val searchLongitude: Double = 0.0

    @SerializedName("searchName")
    val searchName: String? = null

    @SerializedName("signup")
    val signup: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("traveling")
    val traveling: Boolean = false

    override fun describeContents(): Int = 0

    /**
     * Writes pageSize, searchId, featured, verified and premium in that order, each flag as 1 for
     * true and 0 for false; whatever reads the parcel back must use the same order, and the
     * criteria fields are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageSize)
        dest.writeString(searchId)
        dest.writeInt(if (isFeatured) 1 else 0)
        dest.writeInt(if (isVerified) 1 else 0)
        dest.writeInt(if (isPremium) 1 else 0)
    }

    companion object {
        // Shared creator; index 22 selects this type.
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilter> = IndexedParcelCreator(22)
    }
}
