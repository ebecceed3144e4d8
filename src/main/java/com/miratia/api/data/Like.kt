/*
 * Gson model for one like, tying a blog ID to the liking user.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * Thumbnail is the only property declared nullable, and Timestamp is read as a Float.
 */
data class Like(
    @SerializedName("BlogID") val blogId: Int,
    @SerializedName("UserID") val userId: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("Thumbnail") val thumbnail: String?,
    @SerializedName("Text") val text: String,
    @SerializedName("Timestamp") val timestamp: Float
)
