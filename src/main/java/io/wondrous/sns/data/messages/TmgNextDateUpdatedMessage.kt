/*
 * A Gson-mapped payload with the same optional location, gender, age range, distance and
 * blindDateMode fields as TmgNextDateStartedMessage, but no createdAt.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals and hashCode compare all seven fields.
 */
data class TmgNextDateUpdatedMessage(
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
        @SerializedName("blindDateMode")
        val blindDateMode: Boolean?
) : TmgNextDateMessage()
