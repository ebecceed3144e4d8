package io.wondrous.sns.data.model

/**
 * A top fan of a broadcast: the fan's user id, the amount given and the fan's details.
 */
data class SnsTopFan(
    val userId: String,
    val amount: Int,
    val profile: SnsUserDetails
)
