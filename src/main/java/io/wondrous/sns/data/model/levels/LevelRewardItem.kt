/*
 * Holds one level reward's name, optional image URL and whether it is locked.
 */
package io.wondrous.sns.data.model.levels

data class LevelRewardItem(
    val name: String,
    val imageUrl: String?,
    val isLocked: Boolean
)
