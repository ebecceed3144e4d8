/*
 * Gson model of the battles broadcast feature; the JSON "payload" object is read into the battle
 * property.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle

data class TmgSnsBattleFeature(

    @SerializedName("payload")
    val battle: TmgSnsBattle,

    @SerializedName("incompatibleAction")
    override val incompatibleAction: String

) : TmgSnsBroadcastFeature {
    companion object {
        const val TYPE = "battles"
    }
}
