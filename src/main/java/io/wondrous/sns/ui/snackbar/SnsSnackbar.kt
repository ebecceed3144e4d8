/*
 * Shows a timed message banner over an activity's content view, with an optional subhead, up to
 * two buttons and an icon. A call to show() hands the snackbar to a shared manager, which keeps
 * one queue per activity and displays the head of a queue only when nothing is already showing. A
 * snackbar ends on timeout or on a button press. Both paths report to the listener and then ask
 * the manager to remove it, which shows the next queued snackbar and fades out the finished one.
 * The caller's `object` is handed back unchanged in every listener callback.
 */
package io.wondrous.sns.ui.snackbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import io.wondrous.sns.core.R
import io.wondrous.sns.util.SnsTheme
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class SnsSnackbar(
    private val message: String,
    private val durationInMilliseconds: Long = TimeUnit.SECONDS.toMillis(5L),
    private val subHead: String? = null,
    private val negativeButton: String? = null,
    private val positiveButton: String? = null,
    val icon: Drawable? = null,
    internal val `object`: Any? = null,
    internal val listener: SnsSnackbarListener? = null
) {

    /**
     * Set when display is attempted and cleared by dispose(); removeSnackBar does nothing while it
     * is null, so a second removal of the same snackbar has no effect.
     */
    private var activity: Activity? = null
    /**
     * Only inflated when the snackbar is actually displayed, so dispose() must check whether it
     * has been initialized.
     */
    private lateinit var layout: View

    // Queues snackbars per activity and shows them one at a time
    private object SnsSnackbarManager {
        private val queue = ConcurrentHashMap<Activity, ConcurrentLinkedQueue<SnsSnackbar>>()

        /**
         * One flag for all activities: a visible snackbar in any activity keeps every other queue
         * waiting until it is removed.
         */
        private var isShowingSnackbar = false

        /**
         * When the activity has no queue, this returns a new queue that is not stored in the map,
         * so a caller that adds to it must put it back, as addSnackbar does.
         */
        private fun findQueue(activity: Activity): ConcurrentLinkedQueue<SnsSnackbar> {
            val q = queue[activity]
            return q ?: ConcurrentLinkedQueue()
        }

        fun addSnackbar(activity: Activity, snackbar: SnsSnackbar) {
            val q = findQueue(activity)
            q.add(snackbar)
            queue[activity] = q
            // Example: adding A and then B to an idle activity shows A at once, while B only waits
            // in the queue.
            if (!isShowingSnackbar) showSnackbars(activity)
        }

        private fun showSnackbars(activity: Activity) {
            val q = findQueue(activity)
            // Once a queue is empty, its activity entry is dropped and another activity that still
            // has snackbars is picked; ConcurrentHashMap does not define which key comes first.
            if (q.isEmpty()) {
                isShowingSnackbar = false
                queue.remove(activity)
                queue.keys.firstOrNull()?.let { showSnackbars(it) }
            } else {
                isShowingSnackbar = true
                // peek leaves the snackbar at the head, so it goes on blocking its queue until
                // removeSnackBar takes it out.
                q.peek().internalShow(activity)
            }
        }

        fun removeSnackBar(snackbar: SnsSnackbar) {
            // Order matters: the snackbar leaves the queue before the next one is shown, and only
            // then fades out. With queue [A, B], A's timeout removes A, shows B, then disposes A.
            snackbar.activity?.let { activity ->
                queue[activity]?.remove(snackbar)
                showSnackbars(activity)
                snackbar.dispose()
            }
        }
    }

    /**
     * Posted on the layout for the display duration; this runs the timeout path, and dispose()
     * cancels it.
     */
    private val removalRunnable = Runnable {
        listener?.onSnackbarFinished(`object`, SnackbarEvent.DISMISSED)
        SnsSnackbarManager.removeSnackBar(this)
    }

    fun show(activity: Activity) = SnsSnackbarManager.addSnackbar(activity, this)

    private fun internalShow(activity: Activity) {
        // A finishing activity skips display and is removed at once so the queue moves on.
        if (activity.isFinishing) {
            this.activity = activity
            SnsSnackbarManager.removeSnackBar(this)
            return
        }
        this.activity = activity
        val rootView = activity.findViewById<FrameLayout>(android.R.id.content)
        val themedContext = SnsTheme.create(activity)
        // Inflated without attaching; the view is added to the content frame only after the timer
        // is posted and the listener is told it was shown.
        layout = LayoutInflater.from(themedContext).inflate(R.layout.sns_snackbar_layout, rootView, false)

        layout.findViewById<TextView>(R.id.sns_snackbar_message).text = message
        subHead?.let { page ->
            layout.findViewById<TextView>(R.id.sns_snackbar_subhead).apply {
                visibility = View.VISIBLE
                text = page
            }
        }
        negativeButton?.let { text ->
            layout.findViewById<Button>(R.id.sns_snackbar_negative_btn).apply {
                visibility = View.VISIBLE
                this.text = text
                setOnClickListener {
                    listener?.onSnackbarFinished(`object`, SnackbarEvent.NEGATIVE_BUTTON_PRESSED)
                    SnsSnackbarManager.removeSnackBar(this@SnsSnackbar)
                }
            }
        }
        positiveButton?.let { text ->
            layout.findViewById<Button>(R.id.sns_snackbar_positive_btn).apply {
                visibility = View.VISIBLE
                this.text = text
                setOnClickListener {
                    listener?.onSnackbarFinished(`object`, SnackbarEvent.POSTIVE_BUTTON_PRESSED)
                    SnsSnackbarManager.removeSnackBar(this@SnsSnackbar)
                }
            }
        }

        icon?.let { image ->
            layout.findViewById<ImageView>(R.id.sns_snackbar_icon).apply {
                visibility = View.VISIBLE
                setImageDrawable(image)
            }
        }

        layout.postDelayed(removalRunnable, durationInMilliseconds)
        listener?.onSnackbarShown(`object`)
        rootView.addView(layout)
        animateIn()
    }

    private fun animateIn() {
        // Fades in over 500 ms from fully transparent.
        ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f).apply {
            duration = 500
            start()
        }
    }

    private fun animateOut() {
        ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f).apply {
            duration = 500
            addListener(object : AnimatorListenerAdapter() {
                // A cancelled fade still detaches the view, so the layout never stays in the
                // content frame.
                override fun onAnimationCancel(animation: Animator) {
                    onAnimationEnd(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    layout.parent?.let {
                        (it as FrameLayout).removeView(layout)
                    }
                }
            })
            start()
        }
    }

    /**
     * Safe to call for a snackbar that was never inflated: only the activity reference is cleared
     * then.
     */
    private fun dispose() {
        if (::layout.isInitialized) {
            animateOut()
            // Cancels a pending timeout so a button-dismissed snackbar does not report DISMISSED
            // as well.
            layout.removeCallbacks(removalRunnable)
        }
        activity = null
    }
}
