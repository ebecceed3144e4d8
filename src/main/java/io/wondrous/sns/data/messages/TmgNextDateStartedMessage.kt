/*
 * A Gson-mapped payload with optional coordinates, target gender, age range, distance limit and
 * blindDateMode. It matches TmgNextDateUpdatedMessage field for field, plus a non-null createdAt
 * string.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key equals its property name, so renaming a property alone leaves the JSON
 * keys unchanged.
 */
data class TmgNextDateStartedMessage(
        @SerializedName("lat")
        val lat: Double?,
        @SerializedName("lon")
        val lon: Double?,
        @SerializedName("targetGender")
        val targetGender: String?,
        @SerializedName("targetAgeFrom")
        val targetAgeFrom: Int?,
        @SerializedName("targetAgeTo")
        val targetAgeTo: Int?,
        @SerializedName("maxDistanceInKm")
        val maxDistanceInKm: Int?,
        @SerializedName("createdAt")
        val createdAt: String,
        @SerializedName("blindDateMode")
        val blindDateMode: Boolean?
) : TmgNextDateMessage()
