/*
 * Paging contract for leaderboards: loadMore emits the next batch of users, reset starts over, and
 * moreLeadersExists tells whether another batch remains.
 */
package io.wondrous.sns.leaderboard.fragment.source

import io.reactivex.Observable
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.leaderboard.LeaderboardSlice

interface LeaderboardSource {

    fun loadMore(slice: LeaderboardSlice): Observable<List<SnsLeaderboardsUserDetails>>

    fun reset()

    fun moreLeadersExists(): Boolean

    fun getSelfUserPosition(): SnsLeaderboardsUserDetails?

}
