/*
 * Actions a leaderboard list item can request: follow or unfollow a user, by details or by parse
 * id, and user clicks.
 */
package io.wondrous.sns.leaderboard.fragment

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails

interface LeaderboardActionsCallback {
    fun followUser(user: SnsLeaderboardsUserDetails?)
    fun unfollowUser(user: SnsLeaderboardsUserDetails)
    fun followUser(parseId: String)
    fun unfollowUser(parseId: String)
    fun onUserClicked(user: SnsLeaderboardsUserDetails)
}
