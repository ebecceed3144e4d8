/*
 * Pages through a global leaderboard for the slice's period by offset. Each loadMore asks the
 * repository from the current offset and wraps the result in a GetLeaderboardResponse. It then
 * moves the offset past the leaders received, notes whether the total count lies ahead, and keeps
 * the caller's own position.
 */
package io.wondrous.sns.leaderboard.fragment.source

import io.reactivex.Observable
import io.wondrous.sns.data.LeaderboardRepository
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.response.GetLeaderboardResponse

class LeaderboardGlobalSource(
        private val leaderboardType: LeaderboardType.Global,
        private val leaderboardRepository: LeaderboardRepository
) : LeaderboardSource {

    private var offset = 0
    private var moreLeadersExists = true

    private var selfUserPosition: SnsLeaderboardsUserDetails? = null

    override fun loadMore(slice: LeaderboardSlice): Observable<List<SnsLeaderboardsUserDetails>> =
            leaderboardRepository.getLeaderboard(leaderboardType.leaderboardType, slice.period(), offset)
                    .map(::GetLeaderboardResponse)
                    .map { response ->
                        offset += response.leaders().size
                        // For example, an offset of 40 against a count of 50 leaves more to load,
                        // while reaching 50 ends paging.
                        moreLeadersExists = offset < response.count()
                        this@LeaderboardGlobalSource.selfUserPosition = response.selfUserPosition
                        response.leaders()
                    }

    override fun reset() {
        // Only the offset is rewound, so the more-leaders flag and the self position keep their
        // last values until the next load.
        offset = 0
    }

    override fun moreLeadersExists(): Boolean = moreLeadersExists

    override fun getSelfUserPosition(): SnsLeaderboardsUserDetails? = selfUserPosition
}
