/*
 * Two constants, with no fields or behaviour of their own.
 */
package io.wondrous.sns.ui.views.lottie

/**
 * Which end of a Lottie marker's frame range an [AnimationFrameMarker] stands for.
 */
enum class MarkerBoundary {
    START,
    END
}
