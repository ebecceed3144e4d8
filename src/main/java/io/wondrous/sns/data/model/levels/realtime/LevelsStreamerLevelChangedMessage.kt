/*
 * Realtime message announcing a streamer's new level and, optionally, the level before it; by
 * default an incompatible client ignores it and the reference is UNKNOWN.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.levels.Level

data class LevelsStreamerLevelChangedMessage(
    val newLevel: Level,
    val previousLevel: Level? = null,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    val reference: MessageReferenceType = MessageReferenceType.UNKNOWN
) : LevelsRealtimeMessage {

    override val type = MessageType.LEVELS_STREAMER_LEVEL_CHANGED

    /**
     * A null previousLevel skips the check; otherwise check throws IllegalStateException unless
     * newLevel compares greater, so an equal or lower level fails construction.
     */
    init {
        if (previousLevel != null) {
            check(newLevel > previousLevel)
        }
    }

}
