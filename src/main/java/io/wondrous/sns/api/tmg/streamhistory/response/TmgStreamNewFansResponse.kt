/*
 * One page of a broadcast's new fans from the users array, with the next cursor.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class TmgStreamNewFansResponse(
    @SerializedName("metadata")
    val metadata: Metadata,
    @SerializedName("users")
    val newFansList: List<TmgNewFan>
)
