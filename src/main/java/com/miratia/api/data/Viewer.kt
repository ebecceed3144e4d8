package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * Only userId and timestamp are non-null; name, thumbnail, location, birthday and distance may be
 * absent, so callers must null-check them.
 */
data class Viewer(
    @SerializedName("UserID")
    val userId: Int,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Thumbnail")
    val thumbnail: String?,
    @SerializedName("Latitude")
    val latitude: Double?,
    @SerializedName("Longitude")
    val longitude: Double?,
    @SerializedName("Birthday")
    val birthday: String?,
    @SerializedName("Timestamp")
    val timestamp: Float,
    @SerializedName("Distance")
    val distance: Float?
)
