/*
 * Exposes a Poll as a broadcast feature; the caller supplies type and unsupportedAction.
 */
package io.wondrous.sns.data.model.polls

import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature

/**
 * Unlike PollUpdateMessage, the unsupported action is passed in rather than fixed.
 */
data class SnsPollsFeature(
    val poll: Poll,
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsBroadcastFeature
