/*
 * Groups a broadcast list, a start index that defaults to 0, a required source tag, and an
 * optional score and filters.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.feed.SnsSearchFilters

data class LiveBroadcastIntentParams(
        val broadcasts: List<SnsVideo>,
        val position: Int = 0,
        val source: String,
        val score: String? = null,
        val filters: SnsSearchFilters? = null
)
