/*
 * Carries a realtime levels event with a viewer's points before and after the change, both
 * required.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class LevelsViewerPointsChangedMessage(
    val newPoints: Long,
    val previousPoints: Long,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    val reference: MessageReferenceType = MessageReferenceType.UNKNOWN
) : LevelsRealtimeMessage {
    /**
     * Constant per class: every instance reports the XP-changed message type.
     */
    override val type: MessageType = MessageType.LEVELS_VIEWER_XP_CHANGED
}
