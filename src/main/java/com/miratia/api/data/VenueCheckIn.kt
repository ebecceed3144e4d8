/*
 * Gson maps one venue check-in, with its user, name, optional thumbnail and timestamp.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * Only the thumbnail is nullable.
 */
data class VenueCheckIn(
    @SerializedName("UserID")
    val userId: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Thumbnail")
    val thumbnail: String?,
    @SerializedName("Timestamp")
    val timestamp: Float
)
