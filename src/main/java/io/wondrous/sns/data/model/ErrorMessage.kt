/*
 * Wraps an exception as a realtime message, with the fixed application "unknown" and IGNORE as its
 * incompatible action.
 */
package io.wondrous.sns.data.model

data class ErrorMessage(

    val error: Exception,

    override val type: MessageType = MessageType.UNKNOWN
) : RealtimeMessage {

    override val application = "unknown"

    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
}
