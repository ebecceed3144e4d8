/*
 * Pages through one user's leaderboard for one period using cursor paging. The first page is
 * requested without a cursor. Each later page passes the key read from the previous page's
 * nextCursor. Every page's items become the visible results.
 */
package io.wondrous.sns.fans

import io.reactivex.Single
import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer

class FansDataSource(
        private val repository: SnsLeaderboardsRepository,
        private val period: String,
        private val userId: String
) : PaginationDataSource<String, SnsTopFansLeaderboardViewer, SnsLeaderboardPaginatedCollection>() {

    override fun getInitPageSingle(loadSize: Int): Single<SnsLeaderboardPaginatedCollection> =
            repository.getAllTimeLeaderboard(userId, "DMD", period, null, loadSize, null)

    override fun getPageSingle(loadSize: Int, pageKey: String): Single<SnsLeaderboardPaginatedCollection> =
            repository.getAllTimeLeaderboard(userId, "DMD", period, pageKey, loadSize, null)

    override fun getNextPageKey(page: SnsLeaderboardPaginatedCollection) = page.nextCursor

    override fun getPageResult(page: SnsLeaderboardPaginatedCollection) = page.items

    class Factory(private val repository: SnsLeaderboardsRepository) : PaginationDataSource.Factory<String, SnsTopFansLeaderboardViewer>() {

        /**
         * Read only in newInstance, so set period and userId before each data source is created.
         */
        var period = ""
        var userId = ""

        override fun newInstance() = FansDataSource(repository, period, userId)
    }
}
