package io.wondrous.sns.broadcast.end

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevel

internal fun LevelCatalog.toStreamerUserLevel(points: Long): UserLevel =
    UserLevel(
        points = points,
        currentLevel = findCurrentLevelForPoints(points, this.streamer),
        nextLevel = findNextLevelForPoints(points, this.streamer)
    )

/**
 * Throws NoSuchElementException when no level's pointsRequired is at or below points, so the
 * catalog needs a level reachable from the lowest points passed in.
 */
private fun findCurrentLevelForPoints(points: Long, levels: List<Level>): Level =
    levels.last { points >= it.pointsRequired }

/**
 * At or past the top level, next falls back to the current level; with thresholds 0, 100, 500 and
 * 700 points, current is 500 and next is 500.
 */
private fun findNextLevelForPoints(points: Long, levels: List<Level>): Level =
    levels.firstOrNull { points < it.pointsRequired } ?: findCurrentLevelForPoints(points, levels)
