/*
 * One page of a broadcast's viewers from the users array, with the next cursor.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class TmgStreamViewersResponse(
    @SerializedName("metadata")
    val metadata: Metadata,
    @SerializedName("users")
    val viewers: List<TmgViewer>
)
