/*
 * Battle settings; the default instance accepts challenges.
 */
package io.wondrous.sns.data.model.battles

data class BattlesSettings(
    val acceptingChallenges: Boolean = true
)
