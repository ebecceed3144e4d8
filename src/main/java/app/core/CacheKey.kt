package app.core

/**
 * The memory-cache key of an image request; a request that names one is cached under it instead
 * of its URL.
 */
data class CacheKey(val key: String)
