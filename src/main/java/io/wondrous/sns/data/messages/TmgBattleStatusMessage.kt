/*
 * Gson-mapped realtime battle status update, identifying the battle by tag and id and giving its
 * remaining time, end time and battlers.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.battles.model.TmgBattler

/**
 * Gson leaves winnerId, disqualifiedUserId and roundResult null when their keys are absent, and
 * the defaults let Kotlin callers omit them.
 */
data class TmgBattleStatusMessage(
    @SerializedName("tag")
    val tag: String,
    @SerializedName("battleId")
    val battleId: String,
    @SerializedName("timeRemaining")
    val timeRemaining: Int,
    @SerializedName("battleEndTime")
    val battleEndTime: Long,
    @SerializedName("streamers")
    val streamers: List<TmgBattler>,
    @SerializedName("winnerId")
    val winnerId: String? = null,
    @SerializedName("disqualifiedUserId")
    val disqualifiedUserId: String? = null,
    @SerializedName("roundResult")
    val roundResult: String? = null
) : TmgBattleRealtimeMessage()
