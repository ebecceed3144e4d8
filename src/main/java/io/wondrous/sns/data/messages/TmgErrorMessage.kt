/*
 * Realtime message built in code, not parsed from JSON, to wrap an exception under a given message
 * type.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class TmgErrorMessage (
    val error: Exception,
    override val type: MessageType
) : TmgRealtimeMessage {
    /**
     * These two values have no constructor parameter: application is always "unknown" and
     * incompatibleAction is always IGNORE.
     */
    override val application = "unknown"
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
}
