/*
 * Serializable leaderboard settings, with live-stream navigation on by default.
 */
package io.wondrous.sns.leaderboard.fragment

import java.io.Serializable

data class LeaderboardProperties(
    val isLiveNowNavigateToStream: Boolean = true
) : Serializable
