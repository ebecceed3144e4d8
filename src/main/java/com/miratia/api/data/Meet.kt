/*
 * Holds one meet decoded by Gson, with each capitalized JSON key mapped to a property; thumbnail
 * and distance are nullable types, so they can hold absent values.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Meet(@SerializedName("MeetID") val meetId: Int,
                @SerializedName("UserID") val userId: Int,
                @SerializedName("Name") val name: String,
                @SerializedName("Thumbnail") val thumbnail: String?,
                @SerializedName("Distance") val distance: Float?,
                @SerializedName("Description") val description: String,
                @SerializedName("Timestamp") val timestamp: Float)
