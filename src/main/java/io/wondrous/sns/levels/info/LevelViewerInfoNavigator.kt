package io.wondrous.sns.levels.info

import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Inject

/**
 * Concrete use case for [LevelInfoNavigator] to be used with [NavigationController]
 */
class LevelViewerInfoNavigator @Inject constructor(
    private val navigator: NavigationController
) : LevelInfoNavigator {

    /**
     * Opens the viewer variant of the levels info screen; the streamer variant lives in
     * LevelStreamerInfoNavigator.
     */
    override fun navigateToLevelInfo() {
        navigator.navigateToViewerLevelsInfo()
    }
}
