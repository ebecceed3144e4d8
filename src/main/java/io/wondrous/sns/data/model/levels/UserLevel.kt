/*
 * Pairs a user's accumulated points with their current level and the next one.
 */
package io.wondrous.sns.data.model.levels

data class UserLevel(
    val totalPoints: Long,
    val currentLevel: Level,
    val nextLevel: Level
)
