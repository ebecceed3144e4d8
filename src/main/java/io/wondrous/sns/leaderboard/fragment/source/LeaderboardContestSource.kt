/*
 * Pages through one contest's leaderboard twenty entries per request, carrying the server's cursor
 * from one loadMore to the next, and reset drops the cursor so the following load restarts from
 * the top.
 */
package io.wondrous.sns.leaderboard.fragment.source

import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.LeaderboardType

class LeaderboardContestSource(
        private val leaderboardType: LeaderboardType.Contest,
        private val contestsRepository: ContestsRepository
) : LeaderboardSource {

    /**
     * Null means the first page comes next, or, after a load, that the server sent no further
     * page.
     */
    private var nextCursor: String? = null

    override fun loadMore(slice: LeaderboardSlice) =
            contestsRepository.getContestLeaderboard(leaderboardType.contestId, 20, nextCursor)
                    .map { response ->
                        this@LeaderboardContestSource.nextCursor = response.nextCursor
                        // A missing relations object counts as not following.
                        response.items.map { viewer ->
                            SnsLeaderboardsUserDetails(viewer.score,
                                    viewer.userDetails.relations?.following ?: false, viewer.userDetails)
                        }
                    }

    override fun reset() {
        nextCursor = null
    }

    override fun moreLeadersExists(): Boolean = nextCursor != null

    override fun getSelfUserPosition(): SnsLeaderboardsUserDetails? = null

}
