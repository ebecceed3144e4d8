/*
 * Carries feed search filter choices and moves them between a loosely typed map and an Android
 * Parcel. create reads the nested "filters" map and copies each entry only when its type matches,
 * leaving the default otherwise. writeToParcel and CREATOR must keep the same field order, because
 * Parcel values are read back by position.
 */
package io.wondrous.sns.data.model.feed

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

data class SnsSearchFilters(
    var gender: String? = null,
    var wantsToMeet: String? = null,
    var isNearMyAge: Boolean = false,
    var country: String? = null,
    var region: String? = null,
    var location: Location? = null,
    var isWorld: Boolean = false,
    var languages: List<String> = emptyList()
) : Parcelable {

    companion object {

        /**
         * Keys looked up by create; country and regionName are read from inside the region map.
         */
        private const val KEY_FILTERS = "filters"
        private const val KEY_GENDER = "gender"
        private const val KEY_WANTS_TO_MEET = "wantsToMeet"
        private const val KEY_IS_NEAR_MY_AGE = "nearMyAge"
        private const val KEY_REGION = "region"
        private const val KEY_LOCATION = "location"
        private const val KEY_LANGUAGES = "language"
        private const val LOCATION_COUNTRY = "country"
        private const val LOCATION_REGION = "regionName"

        @JvmStatic
        fun create(map: Map<String, Any?>): SnsSearchFilters? {
            val filters = map[KEY_FILTERS]
            return if (filters is Map<*, *>) {
                SnsSearchFilters().apply {
                    val genderObj = filters[KEY_GENDER]
                    val wantsToMeetObj = filters[KEY_WANTS_TO_MEET]
                    val isNearMyAgeObj = filters[KEY_IS_NEAR_MY_AGE]
                    val regionObj = filters[KEY_REGION]
                    val langObj = filters[KEY_LANGUAGES]
                    val locObj = filters[KEY_LOCATION]
                    if (genderObj is String) {
                        gender = genderObj
                    }
                    if (wantsToMeetObj is String) {
                        wantsToMeet = wantsToMeetObj
                    }
                    if (isNearMyAgeObj is Boolean) {
                        isNearMyAge = isNearMyAgeObj
                    }

                    // A country entry wins over a region name. A region map with neither key
                    // leaves country, region and isWorld untouched, while a missing or non-map
                    // region sets isWorld.
                    if (regionObj is Map<*, *>) {
                        if (regionObj.containsKey(LOCATION_COUNTRY)) {
                            // The cast throws if the value is present but is not a String.
                            country = regionObj[LOCATION_COUNTRY] as String?
                        } else if (regionObj.containsKey(LOCATION_REGION)) {
                            region = regionObj[LOCATION_REGION] as String?
                        }
                    } else {
                        isWorld = true
                    }
                    if (langObj is List<*>) {
                        languages = langObj as List<String>
                    }
                    if (locObj is Location) {
                        location = locObj
                    }
                }
            } else null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SnsSearchFilters> = object : Parcelable.Creator<SnsSearchFilters> {
            // Reads the fields in the exact order writeToParcel writes them; the booleans travel
            // as ints, where nonzero means true.
            override fun createFromParcel(source: Parcel) =
                SnsSearchFilters(
                        source.readString(),
                        source.readString(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readParcelable(
                            SnsSearchFilters::class.java.classLoader
                        ),
                        source.readInt() != 0,
                        source.createStringArrayList()
                )

            override fun newArray(size: Int) = arrayOfNulls<SnsSearchFilters?>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * location is written as a nested Parcelable, so createFromParcel passes a class loader to
     * read it back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gender)
        dest.writeString(wantsToMeet)
        dest.writeInt(if (isNearMyAge) 1 else 0)
        dest.writeString(country)
        dest.writeString(region)
        dest.writeParcelable(location, flags)
        dest.writeInt(if (isWorld) 1 else 0)
        dest.writeStringList(languages)
    }
}
