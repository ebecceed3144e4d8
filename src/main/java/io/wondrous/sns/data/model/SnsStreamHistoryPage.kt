/*
 * Pairs one list of stream-history entries with a nullable nextPage string.
 */
package io.wondrous.sns.data.model

class SnsStreamHistoryPage (
    val list: List<SnsStreamHistoryData>,
    val nextPage: String?
)
