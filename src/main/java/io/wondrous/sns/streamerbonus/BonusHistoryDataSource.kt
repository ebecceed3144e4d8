/*
 * Supplies paged streamer bonus history to an androidx paging list, one row per award month, and
 * reports load progress to optional listeners. The Factory builds a new data source each time
 * paging asks for one and hands over the listeners it holds at that moment. loadInitial fetches
 * the first page synchronously. loadAfter fetches each later page asynchronously, using the key
 * returned with the previous page. Pending later-page requests are kept in a shared disposable
 * container that invalidate clears.
 */
package io.wondrous.sns.streamerbonus

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.meetme.utils.rxjava.plusAssign

import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.NetworkState
import io.wondrous.sns.data.StreamerBonusRepository
import io.wondrous.sns.data.model.SnsStreamerBonusHistoryPage
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import io.wondrous.sns.data.rx.Result

class BonusHistoryDataSource(
    private val repository: StreamerBonusRepository,
    private val initialLoadListener: ((NetworkState) -> Unit)?,
    private val pageLoadListener: ((NetworkState) -> Unit)?
) : PageKeyedDataSource<String, SnsStreamerBonusMonthData>() {

    private val compositeDisposable = CompositeDisposable()

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<String>,
        callback: PageKeyedDataSource.LoadInitialCallback<String, SnsStreamerBonusMonthData>
    ) {
        // LOADING is reported before the request, so the listener sees it even when the call
        // fails.
        initialLoadListener?.invoke(NetworkState.LOADING)
        // blockingGet waits on the calling thread. onErrorReturn turns any error into a failed
        // Result, so no exception escapes and the failure goes to onInitialError.
        val response = repository.getStreamerBonusHistory(params.requestedLoadSize)
            .map { Result.success(it) }
            .onErrorReturn { error -> Result.fail(error) }
            .blockingGet()

        if (response.isSuccess) {
            onInitialSuccess(callback, response.data)
        } else {
            onInitialError(response.error)
        }
    }

    /**
     * Nothing is loaded here, because the initial page passes a null previous key.
     */
    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, SnsStreamerBonusMonthData>
    ) {
        // Only later pages are loaded
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, SnsStreamerBonusMonthData>
    ) {
        pageLoadListener?.invoke(NetworkState.LOADING)
        // The subscription is added to compositeDisposable so that invalidate can cancel it.
        // Disposing it fires doOnDispose, which reports CANCELED to pageLoadListener.
        compositeDisposable += repository.getStreamerBonusHistory(params.requestedLoadSize, params.key)
            .doOnDispose { pageLoadListener?.invoke(NetworkState.CANCELED) }
            .subscribe(
                { onPageLoadSuccess(callback, it) },
                { onPageError(it) }
            )
    }

    /**
     * Clearing the container disposes pending later-page subscriptions, so their success or error
     * handlers no longer run for this source.
     */
    override fun invalidate() {
        compositeDisposable.clear()
        super.invalidate()
    }

    private fun onInitialSuccess(
        callback: PageKeyedDataSource.LoadInitialCallback<String, SnsStreamerBonusMonthData>,
        data: SnsStreamerBonusHistoryPage
    ) {
        val bonusHistoryData = data.list.map {
            SnsStreamerBonusMonthData(
                awardMonth = it.awardMonth,
                awardDiamonds = it.awardDiamonds,
                bonusPercent = it.bonusPercent,
                streamedTimeInMinutes = it.streamedTimeInMinutes,
                awardBonusDiamonds = it.awardBonusDiamonds
            )
        }
        // The null previous key means no earlier pages are requested. data.nextPage becomes the
        // key for the first loadAfter call.
        callback.onResult(bonusHistoryData, null, data.nextPage)
        initialLoadListener?.invoke(NetworkState.SUCCESS)
    }

    /**
     * The initial callback is not invoked on this path, so only the listener learns of the
     * failure.
     */
    private fun onInitialError(error: Throwable) {
        initialLoadListener?.invoke(NetworkState.error(error))
    }

    private fun onPageLoadSuccess(
        callback: PageKeyedDataSource.LoadCallback<String, SnsStreamerBonusMonthData>,
        data: SnsStreamerBonusHistoryPage
    ) {
        val bonusHistoryData = data.list.map {
            SnsStreamerBonusMonthData(
                awardMonth = it.awardMonth,
                awardDiamonds = it.awardDiamonds,
                bonusPercent = it.bonusPercent,
                streamedTimeInMinutes = it.streamedTimeInMinutes,
                awardBonusDiamonds = it.awardBonusDiamonds
            )
        }
        // data.nextPage becomes the key for the next loadAfter call.
        callback.onResult(bonusHistoryData, data.nextPage)
        pageLoadListener?.invoke(NetworkState.SUCCESS)
    }

    private fun onPageError(error: Throwable) {
        pageLoadListener?.invoke(NetworkState.error(error))
    }

    class Factory(
        private val repository: StreamerBonusRepository
    ) : DataSource.Factory<String, SnsStreamerBonusMonthData>() {

        /**
         * These listeners are read only when create runs, so a listener set later reaches only
         * data sources created after that.
         */
        var initialLoadListener: ((NetworkState) -> Unit)? = null
        var pageLoadListener: ((NetworkState) -> Unit)? = null

        override fun create(): DataSource<String, SnsStreamerBonusMonthData> {
            return BonusHistoryDataSource(
                repository = repository,
                initialLoadListener = initialLoadListener,
                pageLoadListener = pageLoadListener
            )
        }
    }
}
