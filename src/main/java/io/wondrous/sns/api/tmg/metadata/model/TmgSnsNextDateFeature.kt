/*
 * Gson model of a broadcast feature whose payload key holds a TmgSnsNextDate, plus the
 * incompatible action string that TmgSnsBroadcastFeature requires.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.nextdate.model.TmgSnsNextDate

internal data class TmgSnsNextDateFeature(

    @SerializedName("payload")
    val payload: TmgSnsNextDate,

    @SerializedName("incompatibleAction")
    override val incompatibleAction: String

) : TmgSnsBroadcastFeature {
    companion object {
        /**
         * Public type tag constant for this feature.
         */
        const val TYPE = "nextDate"
    }
}
