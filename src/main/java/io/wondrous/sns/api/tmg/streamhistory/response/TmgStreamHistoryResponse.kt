/*
 * One page of history entries, read from the broadcasts key into rewards, with the next cursor.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class TmgStreamHistoryResponse(
    @SerializedName("broadcasts")
    val rewards: List<TmgStreamHistoryData>,
    @SerializedName("metadata")
    val metadata: Metadata
)
