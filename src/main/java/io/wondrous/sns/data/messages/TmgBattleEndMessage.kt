/*
 * Gson-mapped realtime message marking a battle as ended, with an optional reason.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgBattleEndMessage(
    @SerializedName("battleId") val battleId: String,
    @SerializedName("reason") val reason: String? = null
) : TmgBattleRealtimeMessage()
