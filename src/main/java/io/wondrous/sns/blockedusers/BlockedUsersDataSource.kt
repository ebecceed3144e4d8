/*
 * Loads the blocked-users list forward only for Android paging, using string page keys. If the
 * shared PagesCache is valid, the first load is served from it. Otherwise each load asks the
 * repository, skips empty pages that still name a next key, and writes the users and next key back
 * into the cache. Each load reports LOADING, SUCCESS, CANCELED or error to the optional listeners.
 * A failed load stores a closure that retry runs again, and invalidate cancels pending requests.
 */
package io.wondrous.sns.blockedusers

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.NetworkState
import io.wondrous.sns.PagesCache
import io.wondrous.sns.Retryable
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.model.SnsBlockedUsersPage

class BlockedUsersDataSource(
    private val repository: RelationsRepository,
    private val blockedUsersPagesCache: PagesCache<String, SnsBlockedUser>,
    private val query: String?,
    private val initialLoadListener: ((NetworkState) -> Unit)?,
    private val pageLoadListener: ((NetworkState) -> Unit)?
) : PageKeyedDataSource<String, SnsBlockedUser>(), Retryable {

    /**
     * This is set only after a failed load and cleared at the start of every load, so retry does
     * nothing unless the latest attempt failed.
     */
    private var retryCall: (() -> Unit)? = null

    private val compositeDisposable = CompositeDisposable()

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, SnsBlockedUser>) {
        retryCall = null
        // With a valid cache, the stored users come back with no previous key and with the cached
        // next key. Paging then resumes after the cached pages without a network call, and a null
        // cache list gives an empty page.
        if (blockedUsersPagesCache.isCacheValid()) {
            callback.onResult(blockedUsersPagesCache.get() ?: emptyList(), null, blockedUsersPagesCache.lastPageKey)
            initialLoadListener?.invoke(NetworkState.SUCCESS)
        } else {
            initialLoadListener?.invoke(NetworkState.LOADING)
            val disposable = getBlockedUsers(query = query, loadSize = params.requestedLoadSize)
                .doOnDispose {
                    pageLoadListener?.invoke(NetworkState.CANCELED)
                }
                .subscribe(
                    { onInitialSuccess(callback, it) },
                    { onInitialError(it, params, callback) }
                )
            // The request is kept here so that invalidate can cancel it.
            compositeDisposable += disposable
        }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, SnsBlockedUser>) {
        retryCall = null
        pageLoadListener?.invoke(NetworkState.LOADING)
        val disposable = getBlockedUsers(query = query, loadSize = params.requestedLoadSize, pageKey = params.key)
            .doOnDispose {
                pageLoadListener?.invoke(NetworkState.CANCELED)
            }
            .subscribe(
                { onPageLoadSuccess(callback, it) },
                { onPageError(it, params, callback) }
            )
        compositeDisposable += disposable
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, SnsBlockedUser>) {
        // Do nothing
    }

    override fun retry() {
        retryCall?.invoke()
    }

    override fun invalidate() {
        // Clearing first disposes every request still running, which fires the CANCELED callbacks,
        // before the source is invalidated.
        compositeDisposable.clear()
        super.invalidate()
    }

    /**
     * Without a key, the first request uses key "0". When a page has no users but names a next
     * page, that page is fetched in its place. For example, if key "0" returns no users and next
     * key "20", key "20" is requested with the same query and size. This repeats until a page has
     * users or no next key.
     */
    private fun getBlockedUsers(
        query: String?,
        loadSize: Int,
        pageKey: String? = "0"
    ): Single<SnsBlockedUsersPage> {
        return repository.getBlockedUsersPage(query, loadSize, pageKey)
            .flatMap {
                when {
                    // We cycle through pages if we have a nextPage key but no users.
                    it.nextPage != null && it.users.isEmpty() -> getBlockedUsers(query, loadSize, it.nextPage)
                    else -> Single.just(it)
                }
            }
    }

    private fun onInitialSuccess(callback: LoadInitialCallback<String, SnsBlockedUser>, data: SnsBlockedUsersPage) {
        val blockedUsers = data.users.map {
            SnsBlockedUser(
                userId = it.userId,
                icon = it.icon,
                fullName = it.fullName,
                blockedAt = it.blockedAt
            )
        }
        // Only userId, icon, fullName and blockedAt are copied into new objects. The list and next
        // key go into the cache, so a later loadInitial with a valid cache can serve them.
        blockedUsersPagesCache.put(blockedUsers)
        blockedUsersPagesCache.lastPageKey = data.nextPage
        callback.onResult(blockedUsers, null, data.nextPage)
        initialLoadListener?.invoke(NetworkState.SUCCESS)
    }

    private fun onInitialError(
        throwable: Throwable,
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, SnsBlockedUser>
    ) {
        initialLoadListener?.invoke(NetworkState.error(throwable))
        retryCall = {
            loadInitial(params, callback)
        }
    }

    private fun onPageLoadSuccess(callback: LoadCallback<String, SnsBlockedUser>, data: SnsBlockedUsersPage) {
        val blockedUsers = data.users.map {
            SnsBlockedUser(
                userId = it.userId,
                icon = it.icon,
                fullName = it.fullName,
                blockedAt = it.blockedAt
            )
        }
        blockedUsersPagesCache.put(blockedUsers)
        blockedUsersPagesCache.lastPageKey = data.nextPage
        // A null next key ends paging.
        callback.onResult(blockedUsers, data.nextPage)
        pageLoadListener?.invoke(NetworkState.SUCCESS)
    }

    private fun onPageError(
        throwable: Throwable,
        params: LoadParams<String>,
        callback: LoadCallback<String, SnsBlockedUser>
    ) {
        pageLoadListener?.invoke(NetworkState.error(throwable))
        retryCall = {
            loadAfter(params, callback)
        }
    }

    /**
     * Each create reads the current property values, so a new query set before invalidation is
     * used by the next source. The same cache instance is shared by each source until it is
     * replaced.
     */
    class Factory(private val repository: RelationsRepository) : DataSource.Factory<String, SnsBlockedUser>() {

        var query: String? = null
        var initialLoadListener: ((NetworkState) -> Unit)? = null
        var pageLoadListener: ((NetworkState) -> Unit)? = null
        var blockedUserPagesCache: PagesCache<String, SnsBlockedUser> = PagesCache()

        override fun create(): DataSource<String, SnsBlockedUser> {
            return BlockedUsersDataSource(repository, blockedUserPagesCache, query, initialLoadListener, pageLoadListener)
        }
    }
}
