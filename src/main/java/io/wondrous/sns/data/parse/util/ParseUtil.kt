/*
 * Turns optional search filters into a request parameter map through ParamsBuilder, and returns
 * null when no filters are given. Gender, wants-to-meet, languages and near-my-age each go in
 * under their own key. Country and region are each wrapped in a one-entry map, and both are
 * written under the same region key. A location adds latitude and longitude as two flat keys.
 */
package io.wondrous.sns.data.parse.util

import io.wondrous.sns.api.parse.util.ParamsBuilder
import io.wondrous.sns.data.model.feed.SnsSearchFilters

object ParseUtil {

    private const val KEY_LANGUAGES = "language"
    private const val KEY_WANTS_TO_MEET = "wantsToMeet"
    private const val KEY_GENDER = "gender"
    private const val KEY_REGION = "region"
    private const val KEY_LOCATION_COUNTRY = "country"
    private const val KEY_LOCATION_REGION = "regionName"
    private const val KEY_LOCATION_LATITUDE = "latitude"
    private const val KEY_LOCATION_LONGITUDE = "longitude"
    private const val KEY_NEAR_MY_AGE = "nearMyAge"

    @JvmStatic
    fun filtersAsMap(filters: SnsSearchFilters?): Map<String, Any?>? = filters?.let {
        ParamsBuilder.newBuilder().apply {
            optional(KEY_GENDER, filters.gender)
            optional(KEY_WANTS_TO_MEET, filters.wantsToMeet)
            optional(KEY_LANGUAGES, filters.languages)
            optional(KEY_NEAR_MY_AGE, filters.isNearMyAge)

            filters.country?.let {
                optional(KEY_REGION, hashMapOf(KEY_LOCATION_COUNTRY to it))
            }
            filters.region?.let {
                optional(KEY_REGION, hashMapOf(KEY_LOCATION_REGION to it))
            }
            filters.location?.let {
                optional(KEY_LOCATION_LATITUDE, it.latitude)
                optional(KEY_LOCATION_LONGITUDE, it.longitude)
            }
        }.build()
    }
}
