/*
 * Refreshing clears the factory's shared page cache first, so the reload fetches fresh pages
 * rather than cached ones.
 */
package io.wondrous.sns

abstract class CachedPaginationViewModel<Data, Factory : CachedPaginationDataSource.Factory<String, Data>>(sourceFactory: Factory) :
    PaginationViewModel<Data, Factory>(sourceFactory) {

    override fun refresh() {
        sourceFactory.cache.clear()
        super.refresh()
    }
}
