/*
 * Pairs a broadcast's updatedAt Long with whether it is active.
 */
package io.wondrous.sns.data.model

data class SnsMostRecentBroadcast(
    val updatedAt: Long,
    val isActive: Boolean
)
