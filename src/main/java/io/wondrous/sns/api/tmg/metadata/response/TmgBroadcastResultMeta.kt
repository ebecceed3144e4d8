/*
 * Wraps the result object, and a null result makes TmgBroadcastMetadataResponse.userId null.
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

data class TmgBroadcastResultMeta(

    @SerializedName("result")
    val result: TmgBroadcastMeta?

)
