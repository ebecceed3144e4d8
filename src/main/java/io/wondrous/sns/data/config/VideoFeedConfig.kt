/*
 * Immutable value holder bundling two feed flags, nested feedback settings, and a list of
 * LiveFeedTab values for streamer age.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.feed.LiveFeedTab

data class VideoFeedConfig(
    val isAdvancedFiltersEnabled: Boolean,
    val feedbackConfig: VideoFeedbackConfig,
    val isStreamerSearchEnabled: Boolean,
    val streamerAgeEnabledForTabs: List<LiveFeedTab>
)
