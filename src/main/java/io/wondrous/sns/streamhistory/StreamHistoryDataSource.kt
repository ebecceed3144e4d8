/*
 * Adapts the repository's stream history calls to PaginationDataSource, keyed by String page
 * tokens. The first page is requested without a key. Each later page uses the nextPage of the page
 * before it, and the items come from page.list. The Factory builds a fresh source around the same
 * repository.
 */
package io.wondrous.sns.streamhistory

import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.data.model.SnsStreamHistoryPage

class StreamHistoryDataSource(
    private val repository: StreamHistoryRepository
) : PaginationDataSource<String, SnsStreamHistoryData, SnsStreamHistoryPage>() {

    override fun getInitPageSingle(loadSize: Int) = repository.getStreamHistory(loadSize)

    override fun getPageSingle(loadSize: Int, pageKey: String) = repository.getStreamHistory(loadSize, pageKey)

    override fun getNextPageKey(page: SnsStreamHistoryPage) = page.nextPage

    override fun getPageResult(page: SnsStreamHistoryPage) = page.list

    /**
     * Each newInstance returns a new source, so no paging state carries over between instances.
     */
    class Factory(private val repository: StreamHistoryRepository) : PaginationDataSource.Factory<String, SnsStreamHistoryData>() {
        override fun newInstance(): PaginationDataSource<String, SnsStreamHistoryData, SnsStreamHistoryPage> = StreamHistoryDataSource(repository)
    }
}
