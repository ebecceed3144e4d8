/*
 * Wraps an SnsTreasureDrop as a broadcast feature, supplying the type string and
 * unsupported-feature action that SnsBroadcastFeature requires, with data-class equality over all
 * three values.
 */
package io.wondrous.sns.data.model.treasuredrop

import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature

data class SnsTreasureDropFeature(
    val treasureDrop: SnsTreasureDrop,
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsBroadcastFeature
