/*
 * One gallery's numeric ID, name and optional thumbnail image, mapped from JSON by Gson.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Gallery(
    @SerializedName("GalleryID") val galleryID: Int,
    @SerializedName("Name") val Name: String,
    @SerializedName("Thumbnail") val Thumbnail: String?
)
