/*
 * Wraps a Poll as a realtime message, optionally with a user id and a diamond total.
 */
package io.wondrous.sns.data.model.polls

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class PollUpdateMessage(
    override val type: MessageType,
    val poll: Poll,
    val userId: String? = null,
    val totalDiamonds: Int? = null
) : RealtimeMessage {
    /**
     * The same tag is used for every poll message, whatever its type.
     */
    override val application: String = "polls"

    /**
     * Every poll message carries INCOMPATIBLE_STATE_SCREEN; callers cannot choose another action.
     */
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN
}
