/*
 * Gson model of a battle participant and its vote count, where streamClientId may be absent and
 * votes defaults to 0 only in Kotlin construction.
 */
package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

data class TmgBattler(
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("streamClientId")
    val streamClientId: String?,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("votes")
    val votes: Int = 0
)
