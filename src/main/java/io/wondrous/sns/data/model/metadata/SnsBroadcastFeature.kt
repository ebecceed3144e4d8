/*
 * Describes a broadcast feature by its type text and its unsupported-feature action.
 */
package io.wondrous.sns.data.model.metadata

import io.wondrous.sns.data.model.UnsupportedFeatureAction

interface SnsBroadcastFeature {
    val type: String
    val unsupportedAction: UnsupportedFeatureAction

    /**
     * By default the network is ignored and unsupportedAction is returned.
     */
    fun unsupportedActionByNetwork(network: String): UnsupportedFeatureAction = unsupportedAction
}
