/*
 * Wraps a broadcast's feature list, which is empty when none is supplied.
 */
package io.wondrous.sns.data.model.metadata

data class BroadcastMetadataResponse(
    val features: List<SnsBroadcastFeature> = emptyList()
)
