/*
 * Realtime message carrying a streamer's new point total and, optionally, the previous total; by
 * default an incompatible client ignores it and the reference is UNKNOWN.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class LevelsStreamerPointsChangedMessage(
    val newPoints: Long,
    val previousPoints: Long? = null,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    val reference: MessageReferenceType = MessageReferenceType.UNKNOWN
) : LevelsRealtimeMessage {

    /**
     * No init check compares the totals, so newPoints may equal or be below previousPoints.
     */
    override val type = MessageType.LEVELS_STREAMER_SP_CHANGED

}
