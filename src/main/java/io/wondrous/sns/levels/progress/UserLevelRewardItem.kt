/*
 * Pairs a reward with the level that unlocks it and works out from the user's points whether it is
 * still locked.
 */
package io.wondrous.sns.levels.progress

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelRewardItem

data class UserLevelRewardItem(val rewardItem: LevelRewardItem, val unlockedBy: Level, private val currentUserPoints: Long) {
    /**
     * Strict comparison: with 100 points required, 99 points is locked and 100 is unlocked.
     */
    val isLocked = currentUserPoints < unlockedBy.pointsRequired
}
