/*
 * Immutable blind date game settings: enable flags, the unblurred seconds per round and the blur
 * parameters.
 */
package io.wondrous.sns.data.config

data class BlindDateConfig(
    val enabled: Boolean,
    val restartGameEnabled: Boolean,
    val notBlurredSecondsInRound: Int,
    val blurRadius: Int,
    val blurFadeOutDuration: Int
)
