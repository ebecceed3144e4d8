/*
 * Realtime message that ends a user's contestant turn, with the stream client id, the reason, and
 * the current and dated round numbers.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType

data class NextDateContestantEndMessage(
    val gameId: String,
    val userNetworkId: String,
    val streamClientId: Int,
    val reason: NextDateContestantEndReason,
    val currentRound: Int,
    val datedRound: Int
) : NextDateRealtimeMessage {

    override val type = MessageType.NEXT_DATE_END_AS_CONTESTANT
}
