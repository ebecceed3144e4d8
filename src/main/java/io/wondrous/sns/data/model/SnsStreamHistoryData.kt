/*
 * Immutable summary of one broadcast: its start and end Dates, three counts, and an optional
 * description and top-gifter list.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsStreamHistoryData(
    val broadcastId: String,
    val startOfStream: Date,
    val endOfStream: Date,
    val diamondsCount: Int,
    val viewersCount: Int,
    val newFansCount: Int,
    val description: String?,
    val topGifters: List<SnsHistoryTopGifter>?
)
