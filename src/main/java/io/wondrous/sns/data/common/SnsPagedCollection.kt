package io.wondrous.sns.data.common

/**
 * A null cursor marks the last page.
 */
data class SnsPagedCollection<T>(
    val items: List<T>,
    val cursor: String?
) {
    // A cursor points to the next page
    fun hasNext() = cursor != null
}
