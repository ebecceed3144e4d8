/*
 * One page of a broadcast's top gifters from the users array, with the next cursor.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class TmgStreamTopGiftersResponse(
    @SerializedName("metadata")
    val metadata: Metadata,
    @SerializedName("users")
    val topGifters: List<TmgTopGifter>
)
