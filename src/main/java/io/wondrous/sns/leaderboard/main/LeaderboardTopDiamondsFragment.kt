/*
 * Leaderboard screen fixed to the TOP_DIAMONDS type, with the rest of its behaviour coming from
 * LeaderboardFragment. createInstance builds arguments from the given properties with createArgs,
 * then passes them and a new instance to applyArguments and returns the result.
 */
package io.wondrous.sns.leaderboard.main

import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment
import io.wondrous.sns.leaderboard.fragment.LeaderboardProperties

class LeaderboardTopDiamondsFragment : LeaderboardFragment() {

    override fun getLeaderboardType(): LeaderboardType {
        return LeaderboardType.TOP_DIAMONDS
    }

    companion object {
        @JvmStatic
        fun createInstance(properties: LeaderboardProperties): LeaderboardTopDiamondsFragment {
            val args = createArgs(properties)
            return applyArguments(LeaderboardTopDiamondsFragment(), args)
        }
    }
}
