package io.wondrous.sns.ui.views.lottie;

import androidx.annotation.NonNull;

import com.airbnb.lottie.model.Marker;

/**
 * Simple callback for being notified of playback of an animation
 */
public interface AnimationMediaCallbacks {

    /**
     * Callback for when the animation has queued to be played at some point in the near future
     *
     * @param media is the media being queued and to be played.
     */
    default void onAnimationQueued(@NonNull AnimationMedia media) { }

    /**
     * Callback for when the animation has started playback
     *
     * @param media
     */
    default void onAnimationStarted(AnimationMedia media) { }

    /**
     * Callback for when we reach a frame marker. The frame marker will either be the start time
     * or end time
     *
     * @param media
     * @param marker
     * @param progress the current progress of the animation
     */
    default void onFrameMarkerStart(AnimationMedia media, Marker marker, float progress) { }

    /**
     * Callback for when we reach a frame marker. The frame marker will either be the start time
     * or end time
     *
     * @param media
     * @param marker
     * @param progress the current progress of the animation
     */
    default void onFrameMarkerEnd(AnimationMedia media, Marker marker, float progress) { }

    /**
     * Callback for when playback has terminated for the provided animation or when the playback
     * has been cancelled.
     *
     * @param media
     */
    default void onAnimationEnded(AnimationMedia media) { }

    /**
     * Callback for when the animation has stopped playing due to an exception
     *
     * @param media
     * @param e
     */
    default void onAnimationFailed(AnimationMedia media, @NonNull Throwable e) { }
}
