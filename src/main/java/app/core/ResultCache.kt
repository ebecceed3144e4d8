/*
 * Keeps one CacheEntry per key in an insertion-ordered map; put stamps each entry with the current
 * time and the one-minute lifetime, replacing any entry under an equal key.
 */
package app.core

import com.miratia.api.data.User

/**
 * The last user list loaded for each bears page type, shared by all pages of the process, so a
 * page shown again within a minute of its load reuses the list instead of asking the server.
 */
object ResultCache {
    const val DURATION_MILLIS = 60_000L

    @JvmField
    val entries = LinkedHashMap<Any, CacheEntry>()

    /** Stores the list under the key and hands it on unchanged. */
    @JvmStatic
    fun put(key: Any, value: List<User>): List<User> {
        entries[key] = CacheEntry(value, System.currentTimeMillis(), DURATION_MILLIS)
        return value
    }
}
