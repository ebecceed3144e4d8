/*
 * Feeds user list pages from the subclass's getUsers into the Paging library, keyed by the string
 * token each response returns as nextPage. Every loaded page is written into the shared
 * PagesCache, and a valid cache lets loadInitial answer without a request. Progress goes to
 * initialLoadListener for the first page and to pageLoadListener for later ones. A failed load
 * leaves a closure that retry replays, and invalidate cancels any request still running.
 */
package io.wondrous.sns.userslist

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.meetme.utils.rxjava.plusAssign

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.NetworkState
import io.wondrous.sns.PagesCache
import io.wondrous.sns.Retryable
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.data.model.userslist.SnsUsersListPage

/**
 * Base DataSource which uses [io.wondrous.sns.data.model.userslist.SnsUsersListPage] as data source
 * for users paging
 *
 * [loadBefore] is ignored
 */
abstract class AbsUsersListDataSource<U : AbsUserListItem>(private val usersPagesCache: PagesCache<String, U>,
                                                           private val query: String?,
                                                           private val initialLoadListener: ((NetworkState) -> Unit)?,
                                                           private val pageLoadListener: ((NetworkState, List<U>?) -> Unit)?)
    : PageKeyedDataSource<String, U>(), Retryable {

    /**
     * Holds the replay for the most recent failed load; each new load clears it, so retry does
     * nothing after a success.
     */
    private var retryCall: (() -> Unit)? = null
    private val compositeDisposable = CompositeDisposable()

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, U>) {
        retryCall = null
        // On a cache hit the whole cached list is served as one page, with lastPageKey as the next
        // key, so paging resumes where it stopped.
        if (usersPagesCache.isCacheValid) {
            callback.onResult(usersPagesCache.get() ?: listOf(), null, usersPagesCache.lastPageKey)
            initialLoadListener?.invoke(NetworkState.SUCCESS)
        } else {
            initialLoadListener?.invoke(NetworkState.LOADING)
            // No page key is passed, so getUsers uses its default "0" for the first page.
            compositeDisposable += getUsers(query, params.requestedLoadSize)
                    .doOnDispose({ pageLoadListener?.invoke(NetworkState.CANCELED, null) })
                    .subscribe({ onInitialSuccess(callback, it) },
                            { onInitialError(it, params, callback) })
        }
    }

    /**
     * Lists only grow forward from the first page, so there is never a previous page to load.
     */
    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, U>) = Unit

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, U>) {
        retryCall = null
        pageLoadListener?.invoke(NetworkState.LOADING, null)
        compositeDisposable += getUsers(query, params.requestedLoadSize, params.key)
                .doOnDispose({ pageLoadListener?.invoke(NetworkState.CANCELED, null) })
                .subscribe({ onPageLoadSuccess(callback, it) },
                        { onPageError(it, params, callback) })
    }

    override fun retry() {
        retryCall?.invoke()
    }

    override fun invalidate() {
        // Clearing disposes in-flight requests, which fires their CANCELED reports, before the
        // source is marked invalid.
        compositeDisposable.clear()
        super.invalidate()
    }

    private fun onInitialSuccess(callback: LoadInitialCallback<String, U>,
                                 data: SnsUsersListPage<U>) {
        usersPagesCache.put(data.users)
        // For example, if a response carries nextPage "20", loadAfter is later called with key
        // "20", and a rebuilt source served from the cache resumes from "20" too.
        usersPagesCache.lastPageKey = data.nextPage
        callback.onResult(data.users, null, data.nextPage)
        initialLoadListener?.invoke(NetworkState.SUCCESS)
    }

    private fun onInitialError(throwable: Throwable,
                               params: LoadInitialParams<String>,
                               callback: LoadInitialCallback<String, U>) {
        initialLoadListener?.invoke(NetworkState.error(throwable))
        // The same params and callback are captured, so a retry delivers its result to the
        // original Paging request.
        retryCall = { loadInitial(params, callback) }
    }

    private fun onPageLoadSuccess(callback: LoadCallback<String, U>,
                                  data: SnsUsersListPage<U>) {
        usersPagesCache.put(data.users)
        usersPagesCache.lastPageKey = data.nextPage
        callback.onResult(data.users, data.nextPage)
        pageLoadListener?.invoke(NetworkState.SUCCESS, data.users)
    }

    private fun onPageError(throwable: Throwable,
                            params: LoadParams<String>,
                            callback: LoadCallback<String, U>) {
        pageLoadListener?.invoke(NetworkState.error(throwable), null)
        retryCall = { loadAfter(params, callback) }
    }

    /**
     * Subclasses run the request for one page of at most loadSize users matching query, starting
     * at pageKey.
     */
    protected abstract fun getUsers(query: String?, loadSize: Int, pageKey: String = "0")
            : Single<SnsUsersListPage<U>>


    /**
     * Configuration set on the factory is handed to each data source it creates; the default cache
     * is a new empty PagesCache per factory.
     */
    abstract class Factory<U : AbsUserListItem> : DataSource.Factory<String, U>() {
        var query: String? = null
        var usersPagesCache: PagesCache<String, U> = PagesCache()
        var initialLoadListener: ((NetworkState) -> Unit)? = null
        var pageLoadListener: ((NetworkState, List<U>?) -> Unit)? = null
    }
}
