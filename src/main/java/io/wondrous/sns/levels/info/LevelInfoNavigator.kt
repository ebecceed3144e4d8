package io.wondrous.sns.levels.info

/**
 * Abstraction over levels info navigation for broadcaster/viewers
 */
interface LevelInfoNavigator {
    /**
     * Navigate to Levels Info Activity
     */
    fun navigateToLevelInfo()
}
