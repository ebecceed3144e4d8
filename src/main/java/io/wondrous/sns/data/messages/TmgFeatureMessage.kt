package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * This model represents an incoming realtime message about a feature.
 *
 * An entry in [incompatibleActionByNetwork] for a network takes precedence over
 * the default incompatible action for that network.
 */
data class TmgFeatureMessage(

    @SerializedName("application")
    override val application: String,

    @SerializedName("type")
    override val type: MessageType,

    @SerializedName("incompatibleAction")
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,

    @SerializedName("incompatibleActionByNetwork")
    val incompatibleActionByNetwork: Map<String, UnsupportedFeatureAction> = emptyMap()

) : TmgRealtimeMessage {

    /**
     * Looks up the network's own entry first; a network with no entry falls back to the
     * interface's default lookup, so an empty map gives the default behaviour for every network.
     */
    override fun getIncompatibleActionByNetwork(network: String): UnsupportedFeatureAction =
        incompatibleActionByNetwork[network] ?: super.getIncompatibleActionByNetwork(network)
}
