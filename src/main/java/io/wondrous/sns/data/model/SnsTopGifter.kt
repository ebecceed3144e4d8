/*
 * Top gifter entry: identity, photo, location and diamonds given in stream.
 */
package io.wondrous.sns.data.model

data class SnsTopGifter(
    val networkUserId: String,
    val fullName: String,
    val photo: ProfilePhoto,
    val diamondsInStream: Int,
    val location: Profile.Location
)
