/*
 * Shows an interruption message from an inflated layout, optionally driven by a countdown that
 * ticks once a second. showCountDown replaces any running timer with a new one whose ticks hand
 * the remaining milliseconds to an InterruptionCountDown callback, which can update the text
 * through setDescription. The timer is cancelled when the view becomes GONE or is detached from
 * its window, and reaching the end does nothing.
 */
package io.wondrous.sns.broadcast.interuption

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import io.wondrous.sns.core.R

import java.util.concurrent.TimeUnit

class BroadcastInterruptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var countDownTimer: CountDownTimer? = null

    init {
        View.inflate(context, R.layout.sns_broadcast_interruption_view, this)
    }

    /**
     * Initialised after the init block inflates the layout, because findViewById needs the
     * inflated children.
     */
    private val descriptionView: TextView = findViewById(R.id.interruptionViewText)

    fun showCountDown(timeoutMs: Long, countDown: InterruptionCountDown) {
        // Cancels any earlier timer so only one countdown ever drives the description.
        cancelCountDown()

        countDownTimer = InterruptionCountDownTimer(
            timeoutMs = timeoutMs,
            view = this,
            countDown = countDown
        ).apply {
            // Calling onTick directly sets the description for the full timeout right away, before
            // the timer's own first callback.
            onTick(timeoutMs)
            start()
        }
    }

    fun setDescription(stringResId: Int) {
        descriptionView.setText(stringResId)
    }

    fun setDescription(descr: CharSequence) {
        descriptionView.text = descr
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Only GONE stops the countdown; INVISIBLE leaves it ticking.
        if (visibility == View.GONE) {
            cancelCountDown()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the timer from calling back into a view that has left the window.
        cancelCountDown()
        super.onDetachedFromWindow()
    }

    interface InterruptionCountDown {
        fun onCountDown(view: BroadcastInterruptionView, millisUntilFinished: Long)
    }

    private class InterruptionCountDownTimer(
        private val timeoutMs: Long,
        private val view: BroadcastInterruptionView,
        private val countDown: InterruptionCountDown
    ) : CountDownTimer(timeoutMs, TimeUnit.SECONDS.toMillis(1)) {

        override fun onTick(millisUntilFinished: Long) {
            countDown.onCountDown(view, millisUntilFinished)
        }

        override fun onFinish() {
        }
    }
}
