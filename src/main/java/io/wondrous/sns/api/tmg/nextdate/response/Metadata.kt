/*
 * Holds the paging cursor returned alongside a page of dates.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("nextCursor")
    val nextCursor: String?
)
