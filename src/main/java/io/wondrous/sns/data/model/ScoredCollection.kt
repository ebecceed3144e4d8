package io.wondrous.sns.data.model

/**
 * One page of items and the score (cursor) that fetches the next page.
 */
data class ScoredCollection<T>(
    @JvmField val items: List<T>,
    @JvmField val score: String?
)
