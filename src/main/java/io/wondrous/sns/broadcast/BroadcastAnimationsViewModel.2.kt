package io.wondrous.sns.broadcast

import androidx.collection.ArrayMap
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel.GiftMessage
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.SequenceAnimationMedia
import io.wondrous.sns.ui.views.lottie.SequentialAVResource
import io.wondrous.sns.ui.views.lottie.UrlAnimationMedia
import io.wondrous.sns.ui.views.lottie.sequentialMediaResource
import java.util.Queue

/**
 * A start index above zero means the message reveal waits for a later animation in the sequence
 * rather than the first.
 */
internal fun VideoGiftProduct.messageRevealDelayed() = giftRevealAnimationStartIndex > 0

private fun VideoGiftProduct.createSequentialMedia(
    message: GiftMessage,
    withSound: Boolean,
    optionId: String?,
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null
): SequenceAnimationMedia? {
    // Returns null when no sequential resources exist, so callers fall back to the single Lottie
    // URL.
    return sequentialMediaResource(this, withSound, optionId)
        ?.let { resources ->
            val onAnimationStart = onAnimationStartIndexed?.let { consumer ->
                onAnimationStart(
                    message,
                    resources.map(SequentialAVResource::animationUrl),
                    consumer
                )
            }
            // The start callback is built once from the resource URLs so every part reports its
            // position in the same list.
            SequenceAnimationMedia(resources, onAnimationStart, value)
        }
}

private fun VideoGiftProduct.createAnimation(
    message: GiftMessage,
    withSound: Boolean,
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null
): AnimationMedia? {
    return when {
        // Non-premium gifts get no animation at all, even when URLs are present.
        !isPremium -> null
        else -> {
            createSequentialMedia(message, withSound, null, onAnimationStartIndexed)
                ?: run {
                    val lottieUrl = lottieAnimationUrl
                    lottieUrl?.let {
                        // Sound is dropped when audio is off, but the animation still plays.
                        val soundUrl = if (withSound) this@createAnimation.soundUrl else null
                        val onAnimationStart = onAnimationStartIndexed?.let { consumer ->
                            onAnimationStart(message, listOf(it), consumer)
                        }
                        UrlAnimationMedia(it, soundUrl, onAnimationStart, value)
                    }
                }
        }
    }
}

internal fun GiftMessage.createAnimation(
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null
): AnimationMedia? {
    // A gift award with a winning option selects that option's sequence; without one, or if it
    // yields nothing, the plain gift animation is used.
    return snsGiftMessage.giftAward?.winningId?.let { optionId ->
        gift.createSequentialMedia(this, withAudio, optionId, onAnimationStartIndexed)
    } ?: gift.createAnimation(this, withAudio, onAnimationStartIndexed)
}

private fun onAnimationStart(message: GiftMessage, urls: List<String>, onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)) = { media: AnimationMedia, isRepeat: Boolean ->
    onAnimationStartIndexed(message, media.animationIndex(urls) + if (isRepeat) 1 else 0)
}

private fun AnimationMedia.animationIndex(urls: List<String>) = when (this) {
    is SequenceAnimationMedia -> urls.indexOfFirst { it == firstUrl }
    is UrlAnimationMedia -> urls.indexOfFirst { it == url }
    else -> 0
}

internal inline fun <T> ArrayMap<String, Queue<T>>.dequeueAndApply(
    key: String,
    process: (T) -> Unit
) = get(key)?.let {
    // Throws NoSuchElementException if the queue stored under the key is already empty.
    process(it.remove())
    // Emptied queues are dropped so the map holds no empty entries and later lookups return null.
    if (it.isEmpty()) remove(key)
    it
}
