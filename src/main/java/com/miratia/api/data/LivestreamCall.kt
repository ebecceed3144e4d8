/*
 * Gson model for one livestream call, with mutable properties and nullable string fields.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * Duration is taken as an Int and Timestamp as a Double.
 */
data class LivestreamCall(
    @SerializedName("Status") var status: String?,
    @SerializedName("UserID") var userId: Int,
    @SerializedName("Name") var name: String?,
    @SerializedName("Direction") var direction: String?,
    @SerializedName("Thumbnail") var thumbnail: String?,
    @SerializedName("Duration") var duration: Int,
    @SerializedName("Timestamp") var timestamp: Double
)
