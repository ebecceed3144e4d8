/*
 * Pages the top gifters of one broadcast through PaginationDataSource with String page tokens. The
 * first request has no key, later requests pass the previous page's nextPage, and the items come
 * from page.list.
 */
package io.wondrous.sns.streamhistory

import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsTopGifter

class StreamTopGiftersDataSource(
    private val repository: StreamHistoryRepository,
    private val broadcastId: String
) : PaginationDataSource<String, SnsTopGifter, SnsStreamTopGiftersPage>() {

    override fun getInitPageSingle(loadSize: Int) = repository.getStreamTopGifters(broadcastId, loadSize)

    override fun getPageSingle(loadSize: Int, pageKey: String) = repository.getStreamTopGifters(broadcastId, loadSize, pageKey)

    override fun getNextPageKey(page: SnsStreamTopGiftersPage) = page.nextPage

    override fun getPageResult(page: SnsStreamTopGiftersPage) = page.list

    class Factory(private val repository: StreamHistoryRepository) : PaginationDataSource.Factory<String, SnsTopGifter>() {

        /**
         * This value is read only inside newInstance, so a change affects later sources only. If
         * it is never set, the empty string reaches the repository.
         */
        var broadcastId: String = ""

        override fun newInstance(): PaginationDataSource<String, SnsTopGifter, SnsStreamTopGiftersPage> = StreamTopGiftersDataSource(repository, broadcastId)
    }
}
