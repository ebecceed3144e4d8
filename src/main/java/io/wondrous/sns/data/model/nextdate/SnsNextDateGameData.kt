/*
 * Checks a user against a next-date game's join criteria. Each check passes when its criterion is
 * unset, and canJoin requires all three, passing isNearBy's nullable result through orFalse.
 */
package io.wondrous.sns.data.model.nextdate

import android.location.Location
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.util.extensions.orFalse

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

/**
 * The age check applies only when both bounds are set; the bounds are inclusive, so 18..25 accepts
 * 25, and a null userAge then fails.
 */
fun SnsNextDateGameData.isInAgeRange(userAge: Int?): Boolean = (targetAgeFrom == null || targetAgeTo == null)
    || (userAge != null && IntRange(targetAgeFrom, targetAgeTo).contains(userAge))

fun SnsNextDateGameData.compareGender(userGender: Gender?): Boolean = targetGender == Gender.UNKNOWN
    || (userGender == targetGender)

fun SnsNextDateGameData.isNearBy(userLocation: Location?): Boolean? {
    return when {
        // no complete location filter set, so any location matches
        lat == null || lon == null || maxDistanceInKm == null -> true
        else -> {
            return userLocation?.let {
                val gameLocation = Location("game_location_provider")
                gameLocation.latitude = lat ?: return null
                gameLocation.longitude = lon ?: return null
                // distanceTo returns meters, so 2500 m gives 2.5 km, which passes a 3 km limit; a
                // null userLocation makes the function return null.
                val distanceInKM = it.distanceTo(gameLocation) / 1000

                distanceInKM < maxDistanceInKm ?: return null
            }
        }
    }
}

fun SnsNextDateGameData.isLocationFilterEnabled() = lat!= null && lon!= null && maxDistanceInKm!= null

/**
 * Needs both age bounds and both coordinates unset and gender UNKNOWN; maxDistanceInKm is not
 * checked.
 */
fun SnsNextDateGameData.canAnyoneJoin(): Boolean {
    return targetAgeFrom == null && targetAgeTo == null
        && lat == null && lon == null
        && targetGender == Gender.UNKNOWN
}

fun SnsNextDateGameData.canJoin(streamUser: SnsNextDateGameUser) =
    isInAgeRange(streamUser.age)
        && compareGender(streamUser.gender)
        && isNearBy(streamUser.location).orFalse()
