/*
 * Pairs two nullable string values, and either or both may be null.
 */
package io.wondrous.sns.data.config

data class SnsHeartIcon(
    val sender: String?,
    val other: String?,
)
