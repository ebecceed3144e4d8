/*
 * Exposes a paged streamer bonus history and one derived screen state for it. A data source
 * factory built on the repository feeds a LiveData paged list. The factory reports each initial
 * load's network state, which is combined with the current paged list to pick a ContentState
 * whenever either one changes. Refreshing invalidates the current data source, so the builder
 * creates a new one and a new initial load follows.
 */
package io.wondrous.sns.bonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.meetme.util.annotation.Mockable

import io.wondrous.sns.NetworkState
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.StreamerBonusRepository
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import io.wondrous.sns.streamerbonus.BonusHistoryDataSource
import io.wondrous.sns.util.extensions.isNetworkException

import javax.inject.Inject

@Mockable
class StreamerBonusHistoryViewModel @Inject constructor(
        streamerBonusRepository: StreamerBonusRepository
) : RxViewModel() {

    private val sourceFactory = BonusHistoryDataSource.Factory(streamerBonusRepository)

    /**
     * The first load asks for 20 items (twice the page size of 10), and prefetching starts 10
     * items before the end. Placeholders are off, so the list size counts only loaded items.
     */
    val historyData: LiveData<PagedList<SnsStreamerBonusMonthData>> =
            LivePagedListBuilder(sourceFactory, PagedList.Config.Builder()
                    .setPageSize(PAGE_SIZE)
                    .setInitialLoadSizeHint(PAGE_SIZE * 2)
                    .setPrefetchDistance(PAGE_SIZE)
                    .setEnablePlaceholders(false)
                    .build())
                    .build()

    val contentState: LiveData<ContentState>

    init {
        val initialLoadNetworkState = MutableLiveData<NetworkState>()
        // This is set before contentState is built. postValue lets the listener be called from a
        // background thread.
        sourceFactory.initialLoadListener = {
            initialLoadNetworkState.postValue(it)
        }

        contentState = CompositeLiveData(object : CompositeLiveData.OnAnyChanged<ContentState> {
            override fun evaluate(): ContentState = getContentState(initialLoadNetworkState.value, historyData.value)
        }).addSources(true, historyData, initialLoadNetworkState)
    }

    private fun getContentState(initLoadState: NetworkState?, pagedList: PagedList<SnsStreamerBonusMonthData>?): ContentState {
        // A null state (no load reported yet) or any status not listed here shows LOADING.
        return when (initLoadState?.status) {
            NetworkState.Status.LOADING -> ContentState.LOADING
            NetworkState.Status.CANCELED -> ContentState.NO_LOADING
            NetworkState.Status.FAILED -> getErrorContentState(initLoadState?.error)
            NetworkState.Status.SUCCESS -> getPagedListContentState(pagedList)
            else -> ContentState.LOADING
        }
    }

    private fun getErrorContentState(throwable: Throwable?): ContentState =
            if (throwable?.isNetworkException() == true) ContentState.ERROR_NO_CONNECTION else ContentState.ERROR

    private fun getPagedListContentState(pagedList: PagedList<SnsStreamerBonusMonthData>?): ContentState {
        if (pagedList == null) return ContentState.LOADING
        // A successful load that returns an empty list gives EMPTY_DATA.
        return if (!pagedList.isEmpty()) ContentState.CONTENT else ContentState.EMPTY_DATA
    }

    fun onRefresh() {
        // Does nothing if no list has been built yet.
        historyData.value?.dataSource?.invalidate()
    }


    companion object {
        private const val PAGE_SIZE = 10
    }
}
