/*
 * Holds a user id, a period and an optional broadcast id.
 */
package io.wondrous.sns.fans

data class FansModel(
    val userId: String,
    val broadcastId: String?,
    val period: String
)
