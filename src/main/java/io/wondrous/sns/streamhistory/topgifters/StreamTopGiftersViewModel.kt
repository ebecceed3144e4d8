/*
 * Supplies the paged top-gifter list, sourced from StreamHistoryRepository through a data source
 * factory, and lets the screen choose which broadcast it covers.
 */
package io.wondrous.sns.streamhistory.topgifters

import com.meetme.util.annotation.Mockable

import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.streamhistory.StreamTopGiftersDataSource

import javax.inject.Inject

@Mockable
open class StreamTopGiftersViewModel @Inject constructor(
        repository: StreamHistoryRepository,
) : PaginationViewModel<SnsTopGifter, StreamTopGiftersDataSource.Factory>(StreamTopGiftersDataSource.Factory(repository)) {

    /**
     * Starts empty until the fragment sets it; each assignment is also copied to sourceFactory so
     * new pages use this broadcast.
     */
    var broadcastId: String = ""
        set(value) {
            field = value
            sourceFactory.broadcastId = value
        }
}
