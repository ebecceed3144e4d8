/*
 * Wraps a list of user contest entries as a broadcast feature with a type and an unsupported
 * action.
 */
package io.wondrous.sns.data.contests

import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature

class SnsContestsBroadcastFeature(

        val contests: List<SnsUserContest>,

        override val type: String,

        override val unsupportedAction: UnsupportedFeatureAction

) : SnsBroadcastFeature {

    /**
     * This only forwards to the SnsBroadcastFeature default, so the result for each network comes
     * from that interface.
     */
    override fun unsupportedActionByNetwork(network: String): UnsupportedFeatureAction {
        return super.unsupportedActionByNetwork(network)
    }
}
