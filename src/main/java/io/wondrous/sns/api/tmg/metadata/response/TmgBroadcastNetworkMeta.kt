/*
 * Holds the socialNetworkName value, which begins TmgBroadcastMetadataResponse.userId.
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

data class TmgBroadcastNetworkMeta(

    @SerializedName("socialNetworkName")
    val name: String

)
