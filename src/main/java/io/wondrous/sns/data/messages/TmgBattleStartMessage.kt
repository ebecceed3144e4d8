/*
 * Gson-mapped realtime battle message carrying the epoch time the current round ends.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgBattleStartMessage(
    @SerializedName("roundEndTime")
    val roundEndTime: Long
): TmgBattleRealtimeMessage()
