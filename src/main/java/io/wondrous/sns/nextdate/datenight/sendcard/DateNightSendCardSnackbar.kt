/*
 * Shows a timed, self-removing card notice over an activity's content: a message with an optional
 * remote image that fades in, stays for a set time, then fades out and is removed. show inflates
 * the card, binds it, attaches it to the content frame and schedules removalRunnable. dismiss and
 * the fade-out listener then detach it. The layout field always holds the card from the most
 * recent show, and later steps act on that card.
 */
package io.wondrous.sns.nextdate.datenight.sendcard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.util.SnsTheme

import java.util.concurrent.TimeUnit

class DateNightSendCardSnackbar constructor(
    private val message: String,
    private val imageUrl: String,
    private val durationInMilliseconds: Long = TimeUnit.SECONDS.toMillis(4)
) {

    /**
     * Set only by internalShow, so dismiss must not run before a first show has succeeded.
     */
    private lateinit var layout: View

    fun show(activity: Activity, imageLoader: SnsImageLoader) {
        internalShow(activity, imageLoader)
    }

    private fun internalShow(activity: Activity, imageLoader: SnsImageLoader) {
        // A finishing activity gets no view. A layout from an earlier show, if any, is dismissed.
        if (activity.isFinishing) {
            // Guards dismiss, which would throw on an uninitialized layout when the first call
            // comes from a finishing activity.
            if (::layout.isInitialized) {
                dismiss()
            }
            return
        }
        val content = activity.findViewById(android.R.id.content) as FrameLayout
        val inflater = LayoutInflater.from(SnsTheme.create(activity))
        // attachToRoot is false so the content frame supplies layout params without attaching the
        // view, which is added after binding.
        layout = inflater.inflate(
            R.layout.sns_date_night_card_snackbar,
            content,
            false
        )
        val messageView = layout.findViewById(R.id.sns_dn_card_snackbar_message) as TextView
        messageView.text = message
        val imageView = layout.findViewById(R.id.sns_dn_card_snackbar_iv) as ImageView
        // With a blank URL no load is made and the image view keeps whatever its layout defines.
        if (!imageUrl.isBlank()) {
            val options = SnsImageLoader.Options.DEFAULT.buildUpon()
                .placeholder(R.drawable.sns_date_night_card_placeholder)
                .error(R.drawable.sns_date_night_card_placeholder)
                .build()
            imageLoader.loadImage(imageUrl, imageView, options)
        }
        // Queued even before the view is attached; with the default it calls dismiss 4000 ms
        // later.
        layout.postDelayed(removalRunnable, durationInMilliseconds)
        content.addView(layout)
        animateIn()
    }

    private val removalRunnable = Runnable {
        dismiss()
    }

    private fun animateIn() {
        // Fades from fully transparent to opaque over 500 ms.
        val anim = ObjectAnimator.ofFloat(layout, "alpha", MIN_ALPHA, MAX_ALPHA)
        anim.duration = 500
        anim.start()
    }

    private fun animateOut() {
        val anim = ObjectAnimator.ofFloat(layout, "alpha", MAX_ALPHA, MIN_ALPHA)
        anim.duration = 500
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animator: Animator) {
                // Cancellation still removes the card, so it cannot be left half-faded on screen.
                onAnimationEnd(animator)
            }

            override fun onAnimationEnd(animator: Animator) {
                val parent = layout.parent
                // The animator may report both cancel and end, so the second call finds no parent
                // and skips the cast.
                if (parent != null) {
                    (parent as FrameLayout).removeView(layout)
                }
            }
        })
        anim.start()
    }

    private fun dismiss() {
        animateOut()
        // Drops the pending timer so an earlier dismiss is not followed by a second fade-out.
        layout.removeCallbacks(removalRunnable)
    }

    companion object {

        private const val MAX_ALPHA = 1F

        private const val MIN_ALPHA = 0F

    }

}
