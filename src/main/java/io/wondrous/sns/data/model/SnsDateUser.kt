/*
 * Describes a user's profile fields; only the photo may be null.
 */
package io.wondrous.sns.data.model

data class SnsDateUser(
    val networkUserId: String,
    val fullName: String,
    val photo: String?,
    val age: Int,
    val location: Profile.Location,
    val gender: Gender
)
