/*
 * Gson-mapped realtime message reporting a cancelled battle challenge by its id, exposed through
 * the BattleChallengeCancelledMessage interface.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.battles.BattleChallengeCancelledMessage

data class TmgBattleChallengeCancelledMessage(
    @SerializedName("challengeId") override val challengeId: String
) : TmgBattleRealtimeMessage(), BattleChallengeCancelledMessage
