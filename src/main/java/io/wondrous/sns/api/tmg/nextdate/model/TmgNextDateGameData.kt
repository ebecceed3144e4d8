/*
 * Holds a game's id and its matching settings as parsed by Gson, with every field except gameId
 * declared nullable.
 */
package io.wondrous.sns.api.tmg.nextdate.model

import com.google.gson.annotations.SerializedName

/**
 * lat and lon are separate nullable values, so one may be set without the other; targetAgeFrom and
 * targetAgeTo likewise arrive independently.
 */
data class TmgNextDateGameData(
    @SerializedName("gameId")
    val gameId: String,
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
)
