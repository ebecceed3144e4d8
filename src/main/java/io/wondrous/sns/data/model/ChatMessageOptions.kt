/*
 * Options for a chat message: a fixed rank defaulting to NONE and a mutable, nullable viewer
 * level.
 */
package io.wondrous.sns.data.model

import io.wondrous.sns.data.model.levels.Level

data class ChatMessageOptions(

    val botwRank: BotwRank = BotwRank.NONE ,

    var viewerLevel: Level? = null
)
