/*
 * Builds a paged list from the given source factory and reduces the first-page network state plus
 * the current list into one ContentState for the screen. The factory listeners route first-page
 * states into a private LiveData that feeds contentState, and later-page states into
 * pageLoadState. They use postValue because pages load on background threads. refresh()
 * invalidates the current source so the builder creates a new one, and retryLoadPage() replays a
 * failed page load.
 */
package io.wondrous.sns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meetme.util.annotation.Mockable
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.util.extensions.isNetworkException

@Mockable
abstract class PaginationViewModel<Data, Factory : PaginationDataSource.Factory<String, Data>>(
    protected val sourceFactory: Factory
) : RxViewModel() {

    companion object {
        private const val PAGE_SIZE = 10
    }

    val pageLoadState = MutableLiveData<NetworkState>()

    /**
     * This property must be initialized before contentState, which adds it as a source; reordering
     * the two would pass a null source.
     */
    val data: LiveData<PagedList<Data>> = initData()

    val contentState: LiveData<ContentState> = initContentState()

    open fun refresh() {
        data.value?.dataSource?.invalidate()
    }

    fun retryLoadPage() {
        (data.value?.dataSource as? Retryable)?.retry()
    }

    private fun initData(): LiveData<PagedList<Data>> {
        // With PAGE_SIZE 10, the first load asks for 20 items and later pages ask for 10. The next
        // page is fetched once the user is within 10 items of the end.
        val config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE * 2)
            .setPrefetchDistance(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()

        return LivePagedListBuilder(sourceFactory, config).build()
    }

    private fun initContentState(): LiveData<ContentState> {

        val initLoadNetworkState = MutableLiveData<NetworkState>().apply {
            sourceFactory.initialLoadListener = { this.postValue(it) }
        }

        sourceFactory.pageLoadListener = { pageLoadState.postValue(it) }

        return object : CompositeLiveData.OnAnyChanged<ContentState> {
            override fun evaluate(): ContentState {
                return getContentState(initLoadNetworkState.value, data.value)
            }
        }.let { changed ->
            CompositeLiveData(changed)
                .addSources(true, data, initLoadNetworkState)
        }
    }

    private fun getContentState(
        initLoadState: NetworkState?,
        pagedList: PagedList<Data>?
    ): ContentState {
        // A null status means no first-page state has been posted yet, which is shown as loading.
        return when (initLoadState?.status) {
            NetworkState.Status.LOADING -> ContentState.LOADING
            NetworkState.Status.CANCELED -> ContentState.NO_LOADING
            NetworkState.Status.FAILED -> getErrorContentState(initLoadState.error)
            NetworkState.Status.SUCCESS -> getPagedListContentState(pagedList)
            null -> ContentState.LOADING
        }
    }

    private fun getErrorContentState(throwable: Throwable?): ContentState {
        return if (throwable != null && throwable.isNetworkException()) {
            ContentState.ERROR_NO_CONNECTION
        } else {
            ContentState.ERROR
        }
    }

    private fun getPagedListContentState(pagedList: PagedList<Data>?): ContentState {
        return when {
            pagedList == null -> ContentState.LOADING
            pagedList.isNotEmpty() -> ContentState.CONTENT
            else -> ContentState.EMPTY_DATA
        }
    }

}
