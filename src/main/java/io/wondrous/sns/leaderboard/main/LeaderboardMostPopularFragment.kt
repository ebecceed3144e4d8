/*
 * Leaderboard fragment fixed to the MOST_POPULAR type, created through createInstance.
 */
package io.wondrous.sns.leaderboard.main

import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment
import io.wondrous.sns.leaderboard.fragment.LeaderboardProperties

class LeaderboardMostPopularFragment : LeaderboardFragment() {

    override fun getLeaderboardType(): LeaderboardType = LeaderboardType.MOST_POPULAR

    companion object {

        @JvmStatic
        fun createInstance(properties: LeaderboardProperties): LeaderboardMostPopularFragment {
            // Builds arguments from the given properties with the inherited helpers.
            return applyArguments(LeaderboardMostPopularFragment(),
                    createArgs(properties))
        }
    }
}
