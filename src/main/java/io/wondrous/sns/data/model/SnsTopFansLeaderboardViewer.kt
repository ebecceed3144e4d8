/*
 * Pairs a viewer's leaderboard score with that viewer's user details.
 */
package io.wondrous.sns.data.model

data class SnsTopFansLeaderboardViewer(
    val score: Long,
    val userDetails: SnsUserDetails
)
