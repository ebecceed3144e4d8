/*
 * One leaderboard row pairing a user's details with a score that defaults to zero.
 */
package io.wondrous.sns.api.tmg.leaderboards.model

import com.google.gson.annotations.SerializedName

data class TmgLeaderboardItem(
    @SerializedName("score")
    val score: Long = 0,
    @SerializedName("user")
    val user: TmgLeaderboardsUserDetails
)
