/*
 * One page of date night entries, with metadata carrying the cursor for the next page.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgDateNightDatesResponse(
    @SerializedName("dates")
    val dates: List<TmgDateNightData>,
    @SerializedName("metadata")
    val metadata: Metadata
)
