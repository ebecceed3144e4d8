/*
 * Holds one marker boundary and the animation frame where it falls.
 */
package io.wondrous.sns.ui.views.lottie

import com.airbnb.lottie.model.Marker

data class AnimationFrameMarker(val marker: Marker, val frame: Float, val boundary: MarkerBoundary)
