/*
 * Immutable value holder for two feedback module flags and one email string.
 */
package io.wondrous.sns.data.config

data class VideoFeedbackConfig(
    val isLiveFeedbackModuleEnabled: Boolean,
    val liveFeedbackModuleEmail: String,
    val isLiveFeedbackModuleOnlyForEnglish: Boolean
)
