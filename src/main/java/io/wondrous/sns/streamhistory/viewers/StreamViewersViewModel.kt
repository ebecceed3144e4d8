/*
 * Pages the viewers of a broadcast through PaginationViewModel, using a data source factory built
 * from the stream history repository.
 */
package io.wondrous.sns.streamhistory.viewers

import com.meetme.util.annotation.Mockable

import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.streamhistory.StreamViewersDataSource

import javax.inject.Inject

@Mockable
open class StreamViewersViewModel @Inject constructor(
    repository: StreamHistoryRepository
) : PaginationViewModel<SnsViewer, StreamViewersDataSource.Factory>(StreamViewersDataSource.Factory(repository)) {

    var broadcastId: String = ""
        set(value) {
            field = value
            sourceFactory.broadcastId = value
            // Reload the current list for the new broadcast
            data.value?.dataSource?.invalidate()
        }

}
