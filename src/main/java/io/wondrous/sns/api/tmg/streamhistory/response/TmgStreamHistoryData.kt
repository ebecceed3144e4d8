/*
 * Gson model for one broadcast summary in the history list, whose broadcastId feeds the
 * per-broadcast endpoints.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class TmgStreamHistoryData(
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("startDate")
    val startDateInSeconds: Long,
    @SerializedName("endDate")
    val endDateInSeconds: Long,
    @SerializedName("diamondsCount")
    val diamondsCount: Int,
    @SerializedName("viewersCount")
    val viewersCount: Int,
    @SerializedName("newFans")
    val newFans: Int,
    @SerializedName("streamDescription")
    val streamDescription: String?,
    @SerializedName("topGifters")
    val topGifters: List<TmgHistoryTopGifter>?
)
