/*
 * Extends Search with the filter criteria of one search, each mapped by Gson from a camelCase JSON
 * key equal to a SearchFields constant. The filter fields are initialized vals, not constructor
 * parameters, so they get their values only when Gson writes them reflectively. Parceling carries
 * only the inherited Search fields.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

class SearchDetail(
    searchId: Int,
    title: String?,
    isUserSearch: Boolean,
    isSuggestedSearch: Boolean,
    isLocationSearch: Boolean

) : Search(searchId, title, isUserSearch, isSuggestedSearch, isLocationSearch) {

    @SerializedName("iAm")
    val iAm: String? = null

    @SerializedName("lastActive")
    val lastActive: String? = null

    @SerializedName("lookingFor")
    val lookingFor: String? = null

    /**
     * Age, height and weight bounds stay 0 when the JSON omits their key.
     */
    @SerializedName("maxAge")
    val maxAge = 0

    @SerializedName("maxHeight")
    val maxHeight = 0

    @SerializedName("maxWeight")
    val maxWeight = 0

    @SerializedName("minAge")
    val minAge = 0

    @SerializedName("minHeight")
    val minHeight = 0

    @SerializedName("minWeight")
    val minWeight = 0

    @SerializedName("onlineOnly")
    val onlineOnly = false

    @SerializedName("photosOnly")
    val photosOnly = false

    @SerializedName("race")
    val race: String? = null

    @SerializedName("searchLatitude")
    val searchLatitude = 0.0

    @SerializedName("searchLongitude")
    val searchLongitude = 0.0

    @SerializedName("searchName")
    val searchName: String? = null

    @SerializedName("signup")
    val signup: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("traveling")
    val traveling: Boolean = false
}
