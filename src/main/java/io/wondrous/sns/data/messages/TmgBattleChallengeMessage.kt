/*
 * Gson-mapped realtime message carrying a battle challenge from a user, with its challenge id, tag
 * and wins count, exposed through the BattleChallengeMessage interface.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.battles.BattleChallengeMessage

data class TmgBattleChallengeMessage(
    @SerializedName("userId") override val userId: String,
    @SerializedName("challengeId") override val challengeId: String,
    @SerializedName("tag") override val tag: String,
    @SerializedName("winsCount") override val winsCount: Int = 0
) : TmgBattleRealtimeMessage(), BattleChallengeMessage
