/*
 * Holds a network user id and its social network, and these two values build
 * TmgBroadcastMetadataResponse.userId.
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

data class TmgBroadcastUserMeta(

    @SerializedName("networkUserId")
    val networkUserId: String,

    @SerializedName("socialNetwork")
    val socialNetwork: TmgBroadcastNetworkMeta

)
