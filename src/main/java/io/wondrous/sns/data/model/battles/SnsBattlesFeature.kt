/*
 * Broadcast feature entry wrapping a battle with its type and unsupported-client action.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature

data class SnsBattlesFeature(
    val battle: SnsBattle,
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsBroadcastFeature
