/*
 * Carries a realtime levels event with a viewer's new level, an optional previous level and a
 * level list that defaults to empty.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.levels.Level

data class LevelsViewerLevelChangedMessage(
    val newLevel: Level,
    val previousLevel: Level? = null,
    val levelsList: MutableList<Level> = ArrayList(),
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    val reference: MessageReferenceType = MessageReferenceType.UNKNOWN
) : LevelsRealtimeMessage {
    /**
     * Fixed per class, so every instance reports the level-changed message type.
     */
    override val type: MessageType = MessageType.LEVELS_VIEWER_LEVEL_CHANGED
}
