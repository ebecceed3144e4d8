package io.wondrous.sns.util

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import io.wondrous.sns.core.R

/**
 * This class animates ellipse dots after the preceding text, adding one dot at a time
 * up to a maximum of 3 dots, then loops back to the text without dots
 */
class AnimatedEllipseTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    private var index = 0
    private var text = ""
    private var message = ""
    private var ellipseDot = ""
    private val delay = 500L

    private val animationHandler = Handler()
    private val ellipseAnimator = object : Runnable {
        override fun run() {
            message = this@AnimatedEllipseTextView.text
            // Index i = 0 adds nothing, so index n gives n - 1 dots: index 1 shows the bare text,
            // 4 shows three dots.
            for (i in 0 until index) {
                if (i > 0) {
                    message += this@AnimatedEllipseTextView.ellipseDot
                }
            }
            setText(message)
            ++index
            // The cycle is 0..4, so both 0 and 1 show no dots, giving the bare text two ticks of
            // 500 ms.
            if (index > 4) {
                index = 0
            }
            // Reposts itself forever; only animateEllipse clears pending callbacks, so the loop
            // runs until the handler's queue drops it.
            animationHandler.postDelayed(this, delay)
        }
    }

    init {
        ellipseDot = context.getString(R.string.sns_ellipse_dot)
    }

    /**
     * Animate the dots "..." after this view's text
     */
    fun animateEllipse() {
        // Starting at 1 shows the bare text on the first tick; removing callbacks first keeps
        // repeated calls from running two loops.
        index = 1
        animationHandler.removeCallbacks(ellipseAnimator)
        animationHandler.postDelayed(ellipseAnimator, delay)
    }

    /**
     * @param text the text to animate "..." after
     */
    fun setPrecedingText(text: String) {
        // Saved separately because setText on each tick overwrites the visible text with dots
        // appended.
        this.text = text
        setText(text)
    }
}
