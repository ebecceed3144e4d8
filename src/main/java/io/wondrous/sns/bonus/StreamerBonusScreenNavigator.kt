/*
 * Contract for switching the streamer bonus UI to a given screen type.
 */
package io.wondrous.sns.bonus

interface StreamerBonusScreenNavigator {
    fun showScreen(screenType: StreamerBonusScreenType)
}
