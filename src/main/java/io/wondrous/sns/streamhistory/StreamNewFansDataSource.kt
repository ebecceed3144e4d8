/*
 * Pages the new fans of one broadcast through PaginationDataSource with String page tokens. The
 * first request carries only the load size, later ones pass the previous page's nextPage, and the
 * items come from page.list.
 */
package io.wondrous.sns.streamhistory

import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.data.model.SnsStreamNewFansPage

class StreamNewFansDataSource(
    private val repository: StreamHistoryRepository,
    private val broadcastId: String
) : PaginationDataSource<String, SnsStreamNewFanData, SnsStreamNewFansPage>() {

    override fun getInitPageSingle(loadSize: Int) = repository.getStreamNewFans(broadcastId, loadSize)

    override fun getPageSingle(loadSize: Int, pageKey: String) = repository.getStreamNewFans(broadcastId, loadSize, pageKey)

    override fun getNextPageKey(page: SnsStreamNewFansPage) = page.nextPage

    override fun getPageResult(page: SnsStreamNewFansPage) = page.list

    class Factory(private val repository: StreamHistoryRepository) : PaginationDataSource.Factory<String, SnsStreamNewFanData>() {

        /**
         * This value is read when newInstance runs, so set it first. Sources already created keep
         * the id they were built with, and an unset value passes the empty string through.
         */
        var broadcastId: String = ""

        override fun newInstance(): PaginationDataSource<String, SnsStreamNewFanData, SnsStreamNewFansPage> = StreamNewFansDataSource(repository, broadcastId)
    }
}
