/*
 * Holds a skip count and its maximum, both whole numbers read from JSON.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

data class TmgBattleSkipResponse(
    @SerializedName("numSkips") val numSkips: Int,
    @SerializedName("maxSkips") val maxSkips: Int
)
