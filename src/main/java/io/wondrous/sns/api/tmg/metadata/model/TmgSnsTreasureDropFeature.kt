/*
 * Gson model of a broadcast feature that reads a TmgSnsTreasureDrop from the payload key and
 * exposes it as treasureDrop, plus the required incompatible action string.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.treasuredrop.model.TmgSnsTreasureDrop

internal data class TmgSnsTreasureDropFeature(

    @SerializedName("payload")
    val treasureDrop: TmgSnsTreasureDrop,

    @SerializedName("incompatibleAction")
    override val incompatibleAction: String

) : TmgSnsBroadcastFeature {
    companion object {
        /**
         * All-lowercase type tag constant for this feature.
         */
        const val TYPE = "treasuredrop"
    }
}
