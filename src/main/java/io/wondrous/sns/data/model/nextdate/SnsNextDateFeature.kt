/*
 * Exposes next-date state as an SnsBroadcastFeature, bundling game settings, an optional
 * contestant and a queue count with the interface's type and unsupported action.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature

data class SnsNextDateFeature(
        val gameData: SnsNextDateGameData,
        val contestantData: SnsNextDateContestantData?,
        val queueCount: Int,
        override val type: String,
        override val unsupportedAction: UnsupportedFeatureAction
): SnsBroadcastFeature
