/*
 * Gson model for a dates response: a list of dates plus metadata.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgDatesResponse(
    @SerializedName("dates") val dates: List<TmgDateData>,
    @SerializedName("metadata") val metadata: Metadata
)
