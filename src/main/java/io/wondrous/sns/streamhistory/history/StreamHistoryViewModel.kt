/*
 * Supplies stream history pages to the screen by wrapping the injected repository in a
 * StreamHistoryDataSource.Factory, which PaginationViewModel receives to page SnsStreamHistoryData
 * records.
 */
package io.wondrous.sns.streamhistory.history

import com.meetme.util.annotation.Mockable
import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.streamhistory.StreamHistoryDataSource
import javax.inject.Inject

@Mockable
open class StreamHistoryViewModel @Inject constructor(repository: StreamHistoryRepository): PaginationViewModel<SnsStreamHistoryData, StreamHistoryDataSource.Factory>(StreamHistoryDataSource.Factory(repository))
