package app.core

/**
 * Where the bears pages get their users: the app's API (through the StoreOwner) and the page
 * cache.
 */
class BearsDataSource(
    @JvmField val cache: ResultCache,
    @JvmField val repository: StoreOwner
)
