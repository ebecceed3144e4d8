/*
 * Pairs one list of new fans with a nullable nextPage string.
 */
package io.wondrous.sns.data.model

class SnsStreamNewFansPage(
    val list: List<SnsStreamNewFanData>,
    val nextPage: String?
)
