/*
 * Gson-mapped realtime battle broadcast carrying the battle id, the participating streams, and the
 * round and battle timing as epoch seconds.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamerInfo

/**
 * Round end and battle end are nullable, so either may be absent, while the round start time is
 * always required.
 */
data class TmgBattleBroadcastMessage(
    @SerializedName("battleId") val battleId: String,
    @SerializedName("streamIds") val streamIds: List<TmgBattleStreamerInfo> = emptyList(),
    @SerializedName("roundStartTime") val roundStartTimeEpochInSeconds: Long,
    @SerializedName("roundEndTime") val roundEndTimeEpochInSeconds: Long?,
    @SerializedName("battleEndTime") val battleEndTimeEpochInSeconds: Long?,
    @SerializedName("isRematch") val isRematch: Boolean = false
) : TmgBattleRealtimeMessage()
