/*
 * Realtime video-feature message carrying a default incompatible action (IGNORE unless given) plus
 * per-network overrides that are consulted first.
 */
package io.wondrous.sns.data.model.videofeatures

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class VideoFeatureMessage(
    override val application: String,
    override val type: MessageType,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    val incompatibleActionsByNetwork: Map<String, UnsupportedFeatureAction>
) : RealtimeMessage {
    override fun getIncompatibleActionByNetwork(network: String): UnsupportedFeatureAction {
        // A network with no entry yields null here, so the RealtimeMessage default implementation
        // decides instead.
        return incompatibleActionsByNetwork[network]
            ?: super.getIncompatibleActionByNetwork(network)
    }
}
