/*
 * The JvmName annotation exposes setLevelProgress to Java as a static method of LevelUtils.
 */
@file:JvmName("LevelUtils")

package io.wondrous.sns.levels.util

import android.widget.ProgressBar

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.util.extensions.setProgress

@JvmOverloads
fun ProgressBar.setLevelProgress(level: UserLevel, animate: Boolean = false) {
    // When the current and next level have the same id, the bar is filled to its maximum.
    // Otherwise the user's total points are placed between the current and next levels' point
    // thresholds.
    if (level.currentLevel.id == level.nextLevel.id) {
        progress = max
    } else {
        this.setProgress(level.totalPoints,
            level.currentLevel.pointsRequired,
            level.nextLevel.pointsRequired,
            animate
        )
    }
}
