/*
 * Holds a history response's paging cursor, which may be null.
 */
package io.wondrous.sns.api.tmg.streamerbonus.response

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("nextCursor")
    val nextCursor: String?
)
