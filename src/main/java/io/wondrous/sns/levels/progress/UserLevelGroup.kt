/*
 * Pairs a level group with the user's unlock state, their level in that group and an optional
 * image URL.
 */
package io.wondrous.sns.levels.progress

import io.wondrous.sns.data.model.levels.LevelGroup

data class UserLevelGroup(
    val levelGroup: LevelGroup,
    val isUnlocked: Boolean,
    val imageUrlOverride : String? = null,
    val userLevelInGroup: String?
)
