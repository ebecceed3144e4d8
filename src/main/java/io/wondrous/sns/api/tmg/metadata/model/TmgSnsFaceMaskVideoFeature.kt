/*
 * Gson model of the facemask broadcast feature, with incompatible actions mapped by network; TYPE
 * holds its type string.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

class TmgSnsFaceMaskVideoFeature(
    @SerializedName("incompatibleAction")
    override var incompatibleAction: String,
    @SerializedName("incompatibleActionByNetwork")
    val incompatibleActionByNetwork: Map<String,String>
) : TmgSnsBroadcastFeature{
    companion object {
        const val TYPE = "facemask"
    }
}
