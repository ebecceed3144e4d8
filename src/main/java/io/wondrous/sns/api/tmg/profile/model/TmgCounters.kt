/*
 * Gson model of profile counters. Every field has a default, so any missing key becomes zero.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgCounters(
        @SerializedName("lifeTimeDiamonds") val lifeTimeDiamonds: Int = 0,
        @SerializedName("weekDiamonds") val weekDiamonds: Int = 0,
        @SerializedName("totalFollowers") val totalFollowers: Int = 0
)
