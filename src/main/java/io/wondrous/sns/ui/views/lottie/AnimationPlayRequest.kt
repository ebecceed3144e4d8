package io.wondrous.sns.ui.views.lottie

/**
 * Pairs media with optional callbacks and orders requests by their media's priority.
 */
data class AnimationPlayRequest(val media: AnimationMedia, val callbacks: AnimationMediaCallbacks?) : Comparable<AnimationPlayRequest> {
    override fun compareTo(other: AnimationPlayRequest) = media.compareTo(other.media)
}
