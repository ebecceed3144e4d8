package io.wondrous.sns.ui.views.lottie;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.model.Marker;

/**
 * Frame-marker hooks keyed to the raw Lottie view; both methods default to no-ops, so an
 * implementer overrides only the marker edge it needs.
 */
public interface AnimationFrameCallback {

    /**
     * Callback for when we reach a frame marker. The frame marker will either be the start time
     * or end time
     *
     * @param lottieAnimationView
     * @param marker
     * @param progress the current progress of the animation
     */
    default void onFrameMarkerStart(LottieAnimationView lottieAnimationView, Marker marker, float progress) { }

    /**
     * Callback for when we reach a frame marker. The frame marker will either be the start time
     * or end time
     *
     * @param lottieAnimationView
     * @param marker
     * @param progress the current progress of the animation
     */
    default void onFrameMarkerEnd(LottieAnimationView lottieAnimationView, Marker marker, float progress) { }
}
