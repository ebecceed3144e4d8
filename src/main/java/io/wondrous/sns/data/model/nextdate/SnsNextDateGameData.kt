package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.Gender

/**
 * Location, age range and distance are nullable, so each filter may be absent independently.
 */
data class SnsNextDateGameData(
    val gameId: String,
    val lat: Double?,
    val lon: Double?,
    val targetGender: Gender,
    val targetAgeFrom: Int?,
    val targetAgeTo: Int?,
    val maxDistanceInKm: Int?,
    val isBlindDateEnabled: Boolean
)
