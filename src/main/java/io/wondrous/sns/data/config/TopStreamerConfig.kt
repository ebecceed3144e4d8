/*
 * A required enable flag plus a learn-more URL that may be null.
 */
package io.wondrous.sns.data.config

data class TopStreamerConfig(
        val isEnabled: Boolean,
        val learnMoreUrl: String?
)
