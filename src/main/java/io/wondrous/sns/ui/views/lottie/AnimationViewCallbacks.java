package io.wondrous.sns.ui.views.lottie;

import com.airbnb.lottie.model.Marker;

/**
 * Events from a SnsAnimationView for one media item; every method defaults to a no-op.
 * AnimationsDisplayManager resumes the queue only on end, so cancel and fail leave the next item
 * waiting.
 */
public interface AnimationViewCallbacks {

    /**
     * Callback for when starting playback of a new media object
     *
     * @param view
     * @param media
     */
    default void onAnimationMediaStart(SnsAnimationView view, AnimationMedia media) { }

    /**
     * Callback for when the media object has finished playing
     *
     * @param view
     * @param media
     */
    default void onAnimationMediaEnd(SnsAnimationView view, AnimationMedia media) { }

    /**
     * Callback for when a media object has had its playback cancelled
     *
     * @param view
     * @param media
     */
    default void onAnimationMediaCancel(SnsAnimationView view, AnimationMedia media) { }

    /**
     * Callback for when a media object has encountered an exception during playback
     *
     * @param view
     * @param media
     * @param throwable
     */
    default void onAnimationMediaFail(SnsAnimationView view, AnimationMedia media, Throwable throwable) { }

    /**
     * Callback for when we reach a frame marker. The frame marker will either be the start time
     * or end time
     *
     * @param view
     * @param media
     * @param marker
     * @param progress the current progress of the animation
     */
    default void onAnimationMarkerStart(SnsAnimationView view, AnimationMedia media, Marker marker, float progress) { }

    /**
     * Callback for when we reach a frame marker. The frame marker will either be the start time
     * or end time
     *
     * @param view
     * @param media
     * @param marker
     * @param progress the current progress of the animation
     */
    default void onAnimationMarkerEnd(SnsAnimationView view, AnimationMedia media, Marker marker, float progress) { }
}
