/*
 * JSON request body carrying one user network ID under "userNetworkId".
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgAcceptDateNextDateRequest(
        @SerializedName("userNetworkId")
        val userNetworkId: String
)
