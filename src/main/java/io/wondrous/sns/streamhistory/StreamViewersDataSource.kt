/*
 * Feeds one broadcast's viewers to the shared pagination base: the first page is requested from
 * the repository with only a size, and later pages with the key from the previous page's nextPage.
 * The nested factory holds the broadcast id and binds each new source to it.
 */
package io.wondrous.sns.streamhistory

import io.reactivex.Single
import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamViewersPage
import io.wondrous.sns.data.model.SnsViewer

class StreamViewersDataSource(
    private val repository: StreamHistoryRepository,
    private val broadcastId: String
) : PaginationDataSource<String, SnsViewer, SnsStreamViewersPage>() {

    override fun getInitPageSingle(loadSize: Int): Single<SnsStreamViewersPage> =
        repository.getStreamViewers(broadcastId, loadSize)

    override fun getPageSingle(loadSize: Int, pageKey: String): Single<SnsStreamViewersPage> =
        repository.getStreamViewers(broadcastId, loadSize, pageKey)

    override fun getNextPageKey(page: SnsStreamViewersPage): String? = page.nextPage

    override fun getPageResult(page: SnsStreamViewersPage): List<SnsViewer> = page.list

    class Factory(
        private val repository: StreamHistoryRepository
    ) : PaginationDataSource.Factory<String, SnsViewer>() {

        /**
         * Read only in newInstance, so it must be set before a source is built; later changes
         * reach only sources created afterwards.
         */
        var broadcastId = ""

        override fun newInstance(): PaginationDataSource<String, SnsViewer, SnsStreamViewersPage> =
            StreamViewersDataSource(repository, broadcastId)
    }
}
