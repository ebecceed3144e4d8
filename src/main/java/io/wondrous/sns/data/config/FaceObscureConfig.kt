/*
 * Immutable face-obscure settings; every argument defaults to false or zero, so a no-argument call
 * yields only false and zero values.
 */
package io.wondrous.sns.data.config

data class FaceObscureConfig(
    val enabled: Boolean = false,
    val enabledForJuniorStreamerLevel: Boolean = false,
    val enabledForJuniorViewerLevel: Boolean = false,
    val initialFramesCountThreshold: Int = 0,
    val numberOfAllowedFramesWithoutFace: Int = 0,
    val minimumFacePercentageInFrame: Float = 0f,
    val blurRadius: Int = 0
)
