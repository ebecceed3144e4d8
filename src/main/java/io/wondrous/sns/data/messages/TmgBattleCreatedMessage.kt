/*
 * Gson-mapped realtime message announcing a newly created battle, with its tag, its round,
 * time-remaining pill and cooldown durations in seconds, and the streamers.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamer

data class TmgBattleCreatedMessage(
    @SerializedName("battleId") val battleId: String,
    @SerializedName("tag") val tag: String,
    @SerializedName("roundDurationSeconds") val roundDurationSeconds: Int = 0,
    @SerializedName("timeRemainingPillDurationSeconds") val timeRemainingPillDurationSeconds: Int = 0,
    @SerializedName("cooldownSeconds") val cooldownSeconds: Int = 0,
    @SerializedName("streamers") val streamers: List<TmgBattleStreamer> = emptyList()
) : TmgBattleRealtimeMessage() {

    init {
        // Throws IllegalArgumentException on construction unless exactly two streamers are
        // present, so the empty default list is rejected.
        require(streamers.size == 2)
    }
}
