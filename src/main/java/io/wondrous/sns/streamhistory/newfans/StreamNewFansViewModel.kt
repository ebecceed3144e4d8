/*
 * Paging view model for new fans, whose data source factory reads the current broadcastId. Setting
 * the id invalidates the current source so the list reloads.
 */
package io.wondrous.sns.streamhistory.newfans

import com.meetme.util.annotation.Mockable

import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.streamhistory.StreamNewFansDataSource

import javax.inject.Inject

@Mockable
open class StreamNewFansViewModel @Inject constructor(
    repository: StreamHistoryRepository
) : PaginationViewModel<SnsStreamNewFanData, StreamNewFansDataSource.Factory>(
    StreamNewFansDataSource.Factory(repository)
) {

    var broadcastId: String = ""
        set(value) {
            field = value
            sourceFactory.broadcastId = value
            // The id goes to the factory before invalidation so the new source uses it, and before
            // the first list exists nothing is invalidated.
            data.value?.dataSource?.invalidate()
        }

}
