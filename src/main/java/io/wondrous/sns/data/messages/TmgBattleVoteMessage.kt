/*
 * Gson-mapped realtime battle message carrying a vote together with a voter id and a user id.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.data.battles.TmgBattleVote

/**
 * winningId is nullable, so a vote message may arrive without any winningId value.
 */
data class TmgBattleVoteMessage(
    @SerializedName("voterId")
    val voterId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("vote")
    val vote: TmgBattleVote,
    @SerializedName("winningId")
    val winningId: String?
): TmgBattleRealtimeMessage()
