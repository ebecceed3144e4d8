/*
 * Holds one battle as Gson maps it from JSON, each property reading the key named in its
 * SerializedName annotation.
 */
package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

/**
 * Only winnerId, roundStartTime and roundEndTime are nullable; the three duration fields count
 * whole seconds, and streamers holds TmgBattleStreamer entries.
 */
data class TmgSnsBattle(
    @SerializedName("battleId") val battleId: String,
    @SerializedName("tag") val tag: String,
    @SerializedName("winnerId") val winnerId: String?,
    @SerializedName("state") val state: String,
    @SerializedName("roundDurationSeconds") val roundDurationSeconds: Int,
    @SerializedName("timeRemainingPillDurationSeconds") val timeRemainingPillDurationSeconds: Int,
    @SerializedName("cooldownSeconds") val cooldownSeconds: Int,
    @SerializedName("roundStartTime") val roundStartTime: Long?,
    @SerializedName("roundEndTime") val roundEndTime: Long?,
    @SerializedName("streamers") val streamers: List<TmgBattleStreamer>
)
