/*
 * Holds two optional image references for a profile photo, square and large.
 */
package io.wondrous.sns.data.model

data class ProfilePhoto(
    val square: String?,
    val large: String?
)
