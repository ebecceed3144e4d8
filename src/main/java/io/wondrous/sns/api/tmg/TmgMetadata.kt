/*
 * Paging metadata whose Kotlin defaults describe a first page: cursor "0", no next cursor and no
 * more results.
 */
package io.wondrous.sns.api.tmg

import com.google.gson.annotations.SerializedName

data class TmgMetadata(
    @SerializedName("cursor") val cursor: String = "0",
    @SerializedName("nextCursor") val nextCursor: String? = null,
    @SerializedName("more") val hasMore: Boolean = false
)
