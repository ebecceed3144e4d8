/*
 * Gson-mapped realtime battle message listing the top fans for one broadcast.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.topfans.TmgTopFan

/**
 * Pairs a battle id and a broadcast id with the TmgTopFan entries parsed from the topFans array.
 */
data class TmgBattleTopFansListMessage(
    @SerializedName("battleId")
    val battleId: String,
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("topFans")
    val topFans: List<TmgTopFan>
) : TmgBattleRealtimeMessage()
