package app.core

import com.miratia.api.data.User

/**
 * One cached page load: the list, when it was stored, and how long (ms) it stays usable.
 */
class CacheEntry(
    @JvmField val value: List<User>,
    @JvmField val timestamp: Long,
    @JvmField val duration: Long
)
