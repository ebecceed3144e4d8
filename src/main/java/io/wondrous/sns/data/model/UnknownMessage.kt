/*
 * Realtime message holding raw text, defaulting to the unknown application and type and to
 * ignoring incompatibility.
 */
package io.wondrous.sns.data.model

data class UnknownMessage(
    val message: String,
    override val application: String = "unknown",
    override val type: MessageType = MessageType.UNKNOWN,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : RealtimeMessage
