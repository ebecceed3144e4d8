/*
 * Groups a user id, allRecord and weekRecord counts and an optional broadcast id.
 */
package io.wondrous.sns.fans

data class FansTabModel(
    val userId: String,
    val allRecord: Long,
    val weekRecord: Long,
    val broadcastId: String?
)
