/*
 * Describes which leaderboard a screen shows: a global board, carrying its repository type, tab
 * drawables, tab label and logging marker, or a contest board known only by its id. Being sealed,
 * it lets callers branch exhaustively with when, and the companion holds the two predefined global
 * boards.
 */
package io.wondrous.sns.leaderboard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsLeaderboardType

sealed class LeaderboardType {
    data class Global constructor(
        val leaderboardType: SnsLeaderboardType,
        @DrawableRes val imageBackgroundResourceId: Int,
        @DrawableRes val imageResourceId: Int,
        @DrawableRes val coloredImageResourceId: Int,
        @StringRes val textResourceId: Int,
        val logsMarker: String
    ) : LeaderboardType()

    data class Contest(
        val contestId: String
    ) : LeaderboardType()

    companion object {

        /**
         * JvmField exposes these as plain static fields to Java callers.
         */
        @JvmField
        val MOST_POPULAR = Global(
            SnsLeaderboardType.POPULAR,
            R.drawable.sns_favorite_pill,
            R.drawable.sns_ic_star_white_micro,
            R.drawable.sns_ic_leader_popular,
            R.string.sns_leaderboard_tab_most_popular,
            "popular"
        )

        @JvmField
        val TOP_DIAMONDS = Global(
            SnsLeaderboardType.DIAMONDS,
            R.drawable.sns_diamond_pill,
            R.drawable.sns_ic_list_diamond_white,
            R.drawable.sns_ic_leader_diamond,
            R.string.sns_leaderboard_tab_top_diamonds,
            "diamonds"
        )
    }
}
