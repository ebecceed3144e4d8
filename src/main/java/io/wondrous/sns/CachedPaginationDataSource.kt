/*
 * Puts a page cache in front of PaginationDataSource loading. On the initial load, a valid cache
 * is returned at once with no request. Otherwise the parent loads, and a wrapping callback stores
 * the rows and the next page key in the cache before passing them on. Later pages go through
 * CachedLoadCallback the same way, so lastPageKey tracks the newest key and a cached start resumes
 * paging where it stopped. The Factory owns one cache and gives it to every source it creates, so
 * the cache outlives each source.
 */
package io.wondrous.sns

import androidx.paging.PageKeyedDataSource

abstract class CachedPaginationDataSource<Key, Data, Page>(
    private val cache: PagesCache<Key, Data>
) : PaginationDataSource<Key, Data, Page>() {

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Key>,
        callback: PageKeyedDataSource.LoadInitialCallback<Key, Data>
    ) {
        if (cache.isCacheValid) {
            retryCall = null
            // A null cache result becomes an empty list, and the previous key is null because
            // nothing comes before the initial page.
            callback.onResult(cache.get() ?: emptyList(), null, cache.lastPageKey)
            initialLoadListener?.invoke(NetworkState.SUCCESS)
        } else {
            super.loadInitial(params, CachedLoadInitialCallback(callback))
        }
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Key>,
        callback: PageKeyedDataSource.LoadCallback<Key, Data>
    ) {
        super.loadAfter(params, CachedLoadCallback(callback))
    }

    abstract class Factory<Key, Data> : PaginationDataSource.Factory<Key, Data>() {
        var cache: PagesCache<Key, Data> = PagesCache()
        abstract fun newInstance(cache: PagesCache<Key, Data>): CachedPaginationDataSource<Key, Data, *>

        override fun newInstance(): CachedPaginationDataSource<Key, Data, *> = newInstance(cache)
    }

    inner class CachedLoadInitialCallback(private val callback: PageKeyedDataSource.LoadInitialCallback<Key, Data>) :
        PageKeyedDataSource.LoadInitialCallback<Key, Data>() {

        override fun onResult(data: List<Data>, previousPageKey: Key?, nextPageKey: Key?) {
            cache.put(data)
            cache.lastPageKey = nextPageKey
            callback.onResult(data, previousPageKey, nextPageKey)
        }

        override fun onResult(data: List<Data>, position: Int, totalCount: Int, previousPageKey: Key?, nextPageKey: Key?) {
            cache.put(data)
            cache.lastPageKey = nextPageKey
            callback.onResult(data, position, totalCount, previousPageKey, nextPageKey)
        }
    }

    inner class CachedLoadCallback(private val callback: PageKeyedDataSource.LoadCallback<Key, Data>) :
        PageKeyedDataSource.LoadCallback<Key, Data>() {

        override fun onResult(data: List<Data>, adjacentPageKey: Key?) {
            cache.put(data)
            cache.lastPageKey = adjacentPageKey
            callback.onResult(data, adjacentPageKey)
        }
    }
}
