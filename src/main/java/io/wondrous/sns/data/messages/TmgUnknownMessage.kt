/*
 * Holds a realtime message whose payload matched no known kind. It is typed UNKNOWN, and its
 * unsupported-feature action is IGNORE.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class TmgUnknownMessage(
    val message: String
) : TmgRealtimeMessage {
    override val type: MessageType = MessageType.UNKNOWN
    override val application: String = "unknown"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
