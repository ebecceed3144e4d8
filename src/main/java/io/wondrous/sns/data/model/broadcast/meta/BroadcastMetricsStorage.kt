/*
 * Keeps at most ten BroadcastMetrics in an LRU cache keyed by broadcast id, and builds a fresh
 * entry on a miss through create.
 */
package io.wondrous.sns.data.model.broadcast.meta

import androidx.collection.LruCache

class BroadcastMetricsStorage : LruCache<String, BroadcastMetrics>(MAX_SIZE) {

    override fun create(key: String) = BroadcastMetrics(key)

    @Synchronized
    fun getOrCreate(key: String): BroadcastMetrics {
        // A miss calls create, which always returns a new object, so get returns non-null here and
        // the !! cannot fail.
        return get(key)!!
    }

    companion object {

        private const val MAX_SIZE = 10

        @Deprecated("Need to find a better way to share dagger dependencies across components")
        @JvmStatic
        val instance = BroadcastMetricsStorage()
    }
}
