/*
 * A plain broadcast feature that holds only its type text and unsupported action.
 */
package io.wondrous.sns.data.model.metadata

import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class SnsUnknownFeature(
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsBroadcastFeature
