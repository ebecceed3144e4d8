/*
 * Builds a video gift's sequential resource list, preferring the winning option's animations and
 * falling back to the product's Lottie URLs.
 */
@file:JvmName("AnimationMediaKt")

package io.wondrous.sns.ui.views.lottie

import io.wondrous.sns.data.model.VideoGiftProduct

private fun VideoGiftProduct.animationsMediaResource(withSound: Boolean): List<SequentialAVResource>? { return lottieAnimationUrls?.mapIndexed { i, url ->
    val shouldAddSound = withSound && i == 0
    SequentialAVResource(animationUrl = url, soundUri = if (shouldAddSound) soundUrl else null)
} }

private fun VideoGiftProduct.giftOptionsMediaResource(withSound: Boolean, winningOptionId: String): List<SequentialAVResource>? {
    val winningGiftOption = getGiftOptions()?.getGiftOption(winningOptionId)
    // Null when the options, the option or its animations are absent.
    return winningGiftOption?.animations?.map {
        SequentialAVResource(animationUrl = it.animation, soundUri = if (withSound) it.audio else null)
    }
}

fun VideoGiftProduct.sequentialMediaResource(
    withSound: Boolean = true,
    winningOptionId: String? = null
): List<SequentialAVResource>? {
    return when {
        winningOptionId != null -> {
            // Falls back only on null, so an empty option list is returned as is.
            giftOptionsMediaResource(withSound, winningOptionId) ?: animationsMediaResource(withSound)
        }
        else -> {
            animationsMediaResource(withSound)
        }
    }
}
