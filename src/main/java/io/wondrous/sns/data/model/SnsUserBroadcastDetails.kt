/*
 * Per-user broadcast state; only id and mostRecentBroadcast have no defaults.
 */
package io.wondrous.sns.data.model

data class SnsUserBroadcastDetails(
    val viewers: Int = 0,

    val id: String,

    val talents: List<String> = emptyList(),

    val talentDetails: List<SnsBadge> = emptyList(),

    val mostRecentBroadcast: SnsMostRecentBroadcast?
)
