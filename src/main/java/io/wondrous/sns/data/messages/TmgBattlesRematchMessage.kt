/*
 * Gson-mapped realtime battle message carrying a rematch status as a raw string.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgBattlesRematchMessage(
    @SerializedName("status")
    val status: String
) : TmgBattleRealtimeMessage()
