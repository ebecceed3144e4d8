/*
 * Stacks one inflated text view per addAnimation call in this layout and drives each with its own
 * countdown helper. Each finished helper calls back here to remove its view and drop it from
 * listOfTimers, and cancel stops every helper and clears all views at once.
 */
package io.wondrous.sns.nextdate.timer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import io.wondrous.sns.core.R

class NextDateCountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), NextDateCountdownTimerHelper.TimerListener {

    companion object {
        private const val START_DELAY = 50L
    }

    private val listOfTimers = mutableListOf<NextDateCountdownTimerHelper>()

    fun addAnimation(text: String) {
        val textView = LayoutInflater.from(context).inflate(R.layout.sns_time_text_view, this, false)
        addView(textView)
        // The end offset is minus this layout's height at call time, so the text rises by that
        // height; before layout the height is 0 and it only returns to 0.
        val timer = NextDateCountdownTimerHelper(textView as TextView, text, 0f, -height.toFloat(), this)
        listOfTimers += timer
        timer.start(START_DELAY)
    }

    fun cancel() {
        listOfTimers.forEach { it.stop() }
        listOfTimers.clear()
        removeAllViews()
    }

    /**
     * Called only by helpers that were not stopped, so views that cancel already removed are not
     * handled twice.
     */
    override fun onAnimationEnd(timer: NextDateCountdownTimerHelper) {
        removeView(timer.view)
        listOfTimers.remove(timer)
    }
}
