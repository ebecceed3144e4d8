/*
 * Holds a broadcast feature of any type as its raw type string and an untyped payload map, plus
 * its incompatible action.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

data class TmgSnsUnknownFeature(

    @SerializedName("type")
    val type: String,

    @SerializedName("payload")
    val payload: Map<String, Any?>,

    @SerializedName("incompatibleAction")
    override val incompatibleAction: String

) : TmgSnsBroadcastFeature
