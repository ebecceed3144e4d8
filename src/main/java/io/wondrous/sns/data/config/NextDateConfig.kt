package io.wondrous.sns.data.config

/**
 * Immutable settings for the next-date feature; no property has a default, so every value must be
 * passed to the constructor, and equality, hashing and copy cover them all. Time values use
 * differing units: milliseconds for prompt updates, seconds for loading timeout, minutes for the
 * join tooltip interval.
 */
data class NextDateConfig(
    val enabled: Boolean,
    val gameButtonVisible: Boolean,
    val streamerButtons: List<String>,
    val promptsEnabled: Boolean,
    val promptsTranslationsBaseUrl: String,
    val promptsUpdateIntervalInMillis: Long,
    val nueDialogEnabled: Boolean,
    val decorateHotSectionItem: Boolean,
    val hotHeaderEnabled: Boolean,
    val loveOmeterAnimations: List<String>,
    val loadingTimeoutDurationSeconds: Int,
    val joinTooltipEnabled: Boolean,
    val joinTooltipIntervalInMinutes: Int,
    val queueCountForViewerEnabled: Boolean,
    val skipLineEnabled: Boolean,
    val deleteDateEnabled: Boolean,
    val isUnlimitedPlayEnabled: Boolean,
    val isUnlimitedPlayForNextedEnabled: Boolean,
    val chooseRoundTimeEnabled: Boolean,
    val roundTimeDefaultButtonIndex: Int,
    val blindDateConfig: BlindDateConfig,
    val dateNightConfig: DateNightConfig,
    val faceObscureConfig: FaceObscureConfig
) {

    companion object {
        /**
         * Compile-time constant inlined at use sites; the constructor does not apply it, so
         * promptsTranslationsBaseUrl must still be supplied explicitly.
         */
        const val DEFAULT_PROMPTS_TRANSLATIONS_URL =
            "https://assets.cdn.example/next-date/prompts/"
    }
}
