package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * A bar as the API returns it: the listing fields plus contact details and a description; any of
 * the strings may be absent.
 */
data class Bar(
    @SerializedName("BarID")
    val barId: Int,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Image")
    val image: String?,
    @SerializedName("PicturePath")
    val picturePath: String?,
    @SerializedName("Latitude")
    val latitude: Double,
    @SerializedName("Longitude")
    val longitude: Double,
    @SerializedName("Address")
    val address: String?,
    @SerializedName("Telephone")
    val phone: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("Website")
    val website: String?,
    @SerializedName("Description")
    val description: String?
)
