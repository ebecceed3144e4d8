/*
 * Immutable record of one new fan; only photo may be null.
 */
package io.wondrous.sns.data.model

data class SnsStreamNewFanData(
    val networkUserId: String,
    val userName: String,
    val photo: String?,
    val location: Profile.Location
)
