/*
 * Fires start and end callbacks for Lottie markers as playback crosses their frames. Every marker
 * becomes boundaries in a frame-ordered queue, and the earliest is held as pending. Each animator
 * update fires every boundary the view's current frame has reached. Once none remain, the adapter
 * detaches itself.
 */
package io.wondrous.sns.ui.views.lottie

import android.animation.ValueAnimator
import com.airbnb.lottie.model.Marker
import java.util.PriorityQueue

class AnimationMarkerCallbackAdapter(
    private val view: SnsAnimationView,
    private val media: AnimationMedia,
    private val callback: AnimationViewCallbacks,
    markers: List<Marker>
) : ValueAnimator.AnimatorUpdateListener {

    private val queue = PriorityQueue<AnimationFrameMarker>(
        11, // default initial capacity
        Comparator { m1, m2 ->
            val frame1 = m1.frame
            val frame2 = m2.frame

            frame1.compareTo(frame2)
        }
    )

    private var pendingMarker: AnimationFrameMarker?

    init {
        markers.forEach {
            queue.add(
                AnimationFrameMarker(
                    it,
                    it.startFrame,
                    MarkerBoundary.START
                )
            )
            // A zero-length marker gets only a start boundary, e.g. start 10 with duration 5 gives
            // boundaries at frames 10 and 15.
            if (it.durationFrames > 0) {
                queue.add(
                    AnimationFrameMarker(
                        it,
                        it.startFrame + it.durationFrames,
                        MarkerBoundary.END
                    )
                )
            }
        }
        // The earliest boundary is held as pending; the rest wait in the queue.
        pendingMarker = queue.poll()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        var mark = pendingMarker
        // With no markers at all, pending stays null and each update returns here.
        if (mark == null) {
            return
        }

        val frame = view.frame
        // Fire every pending boundary that playback has reached, in frame order.
        while (mark != null && frame >= mark.frame) {
            // A jump from frame 8 to 16 fires both the 10 and 15 boundaries in one update, and
            // each is reported with frame 16.
            when (mark.boundary) {
                MarkerBoundary.START -> callback.onAnimationMarkerStart(view, media, mark.marker, frame.toFloat())
                MarkerBoundary.END -> callback.onAnimationMarkerEnd(view, media, mark.marker, frame.toFloat())
            }

            mark = queue.poll()
        }
        pendingMarker = mark
        // Boundaries are polled destructively, so once the queue empties nothing fires again, even
        // if playback loops.
        if (mark == null) {
            view.removeUpdateListener(this)
        }
    }
}
