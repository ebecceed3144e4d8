/*
 * Carries one battle setting read by Gson from the acceptingChallenges key.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

/**
 * Defaults to true when built without an argument.
 */
data class BattlesSettingsResponse(
    @SerializedName("acceptingChallenges") val acceptingChallenges: Boolean = true
)
