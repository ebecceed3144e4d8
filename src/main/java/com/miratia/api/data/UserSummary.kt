/*
 * Gson fills this record from the JSON keys UserID, Name, Thumbnail and Timestamp.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * Only the thumbnail is nullable, so a user may have no image.
 */
data class UserSummary(
    @SerializedName("UserID")
    val UserId: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Thumbnail")
    val thumbnail: String?,
    @SerializedName("Timestamp")
    val timestamp: Float
)
