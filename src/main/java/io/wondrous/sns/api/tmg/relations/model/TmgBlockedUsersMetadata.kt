/*
 * Gson paging metadata: the cursor for the next page and the page limit.
 */
package io.wondrous.sns.api.tmg.relations.model

import com.google.gson.annotations.SerializedName

data class TmgBlockedUsersMetadata(
    @SerializedName("nextCursor") val nextCursor: String?,
    @SerializedName("limit") val limit: Int = 0
)
