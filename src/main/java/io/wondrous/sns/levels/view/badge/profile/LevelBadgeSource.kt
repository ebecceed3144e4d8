package io.wondrous.sns.levels.view.badge.profile

/**
 * Allows for controlling where the assets for a level are pulled from.
 */
sealed class LevelBadgeSource {
    abstract val resolver: LevelUrlResolver
}
