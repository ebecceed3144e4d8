/*
 * One page of monthly streamer bonus records with an optional next-page token.
 */
package io.wondrous.sns.data.model

data class SnsStreamerBonusHistoryPage(
    val list: List<SnsStreamerBonusMonthData>,
    val nextPage: String?
)
