package io.wondrous.sns.levels.info

import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Inject

/**
 * Concrete use case for [LevelInfoNavigator] to be used with [NavigationController]
 */
class LevelStreamerInfoNavigator @Inject constructor(
    private val navigator: NavigationController
) : LevelInfoNavigator {

    /**
     * Opens the streamer variant of the levels info screen, as opposed to
     * LevelViewerInfoNavigator.
     */
    override fun navigateToLevelInfo() {
        navigator.navigateToStreamerLevelsInfo()
    }
}
