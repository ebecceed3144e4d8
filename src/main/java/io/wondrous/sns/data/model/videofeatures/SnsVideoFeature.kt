/*
 * Describes a broadcast video feature whose action when unsupported can vary per network, with a
 * per-network map overriding the interface's default lookup.
 */
package io.wondrous.sns.data.model.videofeatures

import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature

data class SnsVideoFeature(
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction,
    val incompatibleActionByNetwork: Map<String, UnsupportedFeatureAction>,
) : SnsBroadcastFeature {
    override fun unsupportedActionByNetwork(network: String): UnsupportedFeatureAction {
        // A network absent from the map yields null, so the call defers to the SnsBroadcastFeature
        // default implementation.
        return incompatibleActionByNetwork[network] ?: super.unsupportedActionByNetwork(network)
    }
}
