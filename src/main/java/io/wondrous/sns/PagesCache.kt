/*
 * Keeps paged items in memory, appending each page at the end, and guards every member with the
 * instance lock. The cache counts as valid once a last page key has been set, even if no items
 * were put.
 */
package io.wondrous.sns

import io.wondrous.sns.repo.ValidatedCache

class PagesCache<Key, Data> : ValidatedCache<List<Data>> {

    private val cache: MutableList<Data> = ArrayList()
    private var isAnyPageExist = false
    var lastPageKey: Key? = null
        set(value) {
            field = value
            // Any assignment marks the cache valid, including null.
            isAnyPageExist = true
        }

    @Synchronized
    override fun get(): List<Data> = ArrayList(cache)

    @Synchronized
    override fun put(newItem: List<Data>?) {
        if (newItem != null) {
            cache += newItem
        }
    }

    @Synchronized
    override fun isCacheValid() = isAnyPageExist

    @Synchronized
    override fun clear() {
        cache.clear()
        // This setter sets the flag to true, so the next line is needed to leave the cache
        // invalid.
        lastPageKey = null
        isAnyPageExist = false
    }

    @Synchronized
    fun add(index: Int, data: Data) {
        cache.add(index, data)
    }

    @Synchronized
    fun remove(index: Int) {
        cache.removeAt(index)
    }
}
