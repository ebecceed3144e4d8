/*
 * Adapts Rx Single requests to the paging library's page-keyed loading, so subclasses only supply
 * the first-page request, the later-page request, and how to read the items and next key out of a
 * Page. The first page blocks the calling thread, while later pages load on the io scheduler; both
 * report their progress to optional listeners. A failed later page leaves a retry closure behind
 * for retry(). The nested Factory copies its listeners onto each source it creates.
 */
package io.wondrous.sns

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.rx.Result

abstract class PaginationDataSource<Key, Data, Page> : PageKeyedDataSource<Key, Data>(),
    Retryable {

    protected var initialLoadListener: ((NetworkState) -> Unit)? = null
    protected var pageLoadListener: ((NetworkState) -> Unit)? = null

    /**
     * Set only when a later page fails; every load entry point clears it first, so retry() never
     * replays a stale request.
     */
    protected var retryCall: (() -> Unit)? = null

    private val compositeDisposable = CompositeDisposable()

    override fun loadInitial(
        params: LoadInitialParams<Key>,
        callback: LoadInitialCallback<Key, Data>
    ) {
        retryCall = null
        initialLoadListener?.invoke(NetworkState.LOADING)

        // Errors are wrapped into a failed Result instead of thrown, so on failure only the
        // listener hears of it and the callback is never called.
        val result = getInitPageSingle(params.requestedLoadSize)
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .blockingGet()

        if (result.isSuccess) {
            // Passes null as the previous key because loadBefore loads nothing; a null next key
            // ends paging.
            callback.onResult(
                getPageResult(result.data),
                null,
                getNextPageKey(result.data)
            )
            initialLoadListener?.invoke(NetworkState.SUCCESS)
        } else {
            initialLoadListener?.invoke(NetworkState.error(result.error))
        }
    }

    override fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Key, Data>) {
        retryCall = null
        pageLoadListener?.invoke(NetworkState.LOADING)

        compositeDisposable += getPageSingle(params.requestedLoadSize, params.key)
            .subscribeOn(Schedulers.io())
            .doOnDispose {
                // Reports CANCELED when invalidate() clears this subscription before the page
                // arrives.
                pageLoadListener?.invoke(NetworkState.CANCELED)
            }
            .subscribe({ page ->
                callback.onResult(
                    getPageResult(page),
                    getNextPageKey(page)
                )
                pageLoadListener?.invoke(NetworkState.SUCCESS)
            }, {
                pageLoadListener?.invoke(NetworkState.error(it))
                // Reuses the same params and callback, so a retry requests the same page key
                // again.
                retryCall = {
                    loadAfter(params, callback)
                }
            })
    }

    override fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Key, Data>) {
        retryCall = null
    }

    override fun invalidate() {
        // Disposing pending page requests first sends their CANCELED report before the source is
        // marked invalid.
        compositeDisposable.clear()
        super.invalidate()
    }

    override fun retry() {
        retryCall?.invoke()
    }

    abstract fun getInitPageSingle(loadSize: Int): Single<Page>
    abstract fun getPageSingle(loadSize: Int, pageKey: Key): Single<Page>
    abstract fun getPageResult(page: Page): List<Data>
    abstract fun getNextPageKey(page: Page): Key?


    abstract class Factory<T, R> : DataSource.Factory<T, R>() {

        var initialLoadListener: ((NetworkState) -> Unit)? = null
        var pageLoadListener: ((NetworkState) -> Unit)? = null

        override fun create(): DataSource<T, R> =
            newInstance().also { source ->
                source.initialLoadListener = initialLoadListener
                source.pageLoadListener = pageLoadListener
            }

        abstract fun newInstance(): PaginationDataSource<T, R, *>

    }
}
