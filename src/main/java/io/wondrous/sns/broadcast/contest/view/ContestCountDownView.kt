/*
 * Turns the view's text, an end time in milliseconds, into a live countdown. The transformation
 * method reads each text value. A new end time is stored in endTime and starts a subscription to
 * the view model's tick stream. On each tick the remaining milliseconds are stored in
 * scheduledTime and written back as text, and the transformation then formats them. The
 * subscription runs only while the view is attached to a window; attaching starts it and detaching
 * disposes it.
 */
package io.wondrous.sns.broadcast.contest.view

import android.content.Context
import android.graphics.Rect
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.wondrous.sns.broadcast.contest.formatter.ContestRemainingTimeFormatter

import java.util.concurrent.TimeUnit

import kotlin.math.max

/**
 * Text view showing the remaining time of a contest.
 * The text is expected to hold the contest end time in milliseconds; the transformation method
 * turns it into a countdown formatted by [ContestRemainingTimeFormatter].
 */
class ContestCountDownView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet,
    defStyle: Int = 0
) : AppCompatTextView(context, attrSet, defStyle) {

    internal class ContestCountDownViewModel {

        /**
         * Ticks at day boundaries while more than a day of the period remains, then every second.
         *
         * @param periodMs time period in milliseconds to display
         * @return [Observable] stream of ticks
         */
        fun tick(periodMs: Long): Observable<Long> {
            // Periods shorter than one whole day skip straight to per-second ticks. Example, 2.5
            // days: dayMs is 1.5 days, whole days is 1, and the remainder is 0.5 day.
            val day = if (TimeUnit.MILLISECONDS.toDays(periodMs) <= 0) Observable.empty<Long>() else {
                val dayMs = periodMs - TimeUnit.DAYS.toMillis(1)
                val dayRemainderMs = dayMs - TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(dayMs))
                (if (dayRemainderMs == 0L) Observable.empty<Long>() else {
                    // Ticks now and again after the remainder, which lands on a day boundary. For
                    // 2.5 days that is at 0 and at 0.5 day.
                    Observable.interval(0, dayRemainderMs, TimeUnit.MILLISECONDS).take(2)
                }).concatWith(Observable.interval(0, 1, TimeUnit.DAYS).take(TimeUnit.MILLISECONDS.toDays(dayMs) + 1))
            }
            // After the day ticks (at 0.5 and 1.5 days in the example), 86401 ticks at one-second
            // spacing cover the last day, including its final second.
            return day
                .concatWith(Observable.interval(0, 1, TimeUnit.SECONDS).take(TimeUnit.DAYS.toSeconds(1) + 1))
        }
    }

    private val formatter = ContestRemainingTimeFormatter(context)
    private val viewModel = ContestCountDownViewModel()

    /**
     * Last end time taken from the text; a text value equal to it does not restart the timer.
     */
    private var endTime = 0L
    /**
     * Remaining milliseconds at the last tick; this is the number the view writes back into its
     * own text.
     */
    private var scheduledTime = 0L
    private var isAttachedToWindowLocal = false

    private var disposable: Disposable? = null

    init {
        transformationMethod = object : TransformationMethod {

            override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {

            }

            override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
                // Negative values clamp to 0; text that is not a number gives null and shows as
                // empty.
                val time = source?.toString()?.toLongOrNull()?.let { if (it < 0) 0L else it }
                return when {
                    time == null -> ""
                    time == 0L -> formatter.format(scheduledTime)
                    // Matching scheduledTime means the text is the view's own tick write-back, so
                    // it is only formatted and no timer restarts.
                    time == scheduledTime || endTime == time -> formatter.format(scheduledTime)
                    else -> {
                        // a new end time: restart the countdown
                        endTime = time
                        // Shows empty text until the first tick arrives; if detached, startTimer
                        // returns and onAttachedToWindow starts the timer later.
                        startTimer()
                        ""
                    }
                }
            }
        }
    }

    private fun startTimer() {
        if (!isAttachedToWindowLocal) {
            return
        }

        disposable?.dispose()
        // Disposes the previous subscription first, so only one countdown updates the text.
        disposable = viewModel.tick(endTime - System.currentTimeMillis())
            .takeWhile { endTime > System.currentTimeMillis() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { setText(0.toString()) }
            .subscribe {
                // Computed fresh on each tick instead of counting ticks, so tick drift does not
                // accumulate.
                scheduledTime = endTime - System.currentTimeMillis()
                setText(max(0L, scheduledTime).toString())
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttachedToWindowLocal = true
        // An end time already in the past shows 0 and starts no timer.
        if (System.currentTimeMillis() > endTime) {
            setText(0.toString())
        } else {
            startTimer()
        }
    }

    override fun onDetachedFromWindow() {
        isAttachedToWindowLocal = false
        disposable?.dispose()
        super.onDetachedFromWindow()
    }
}
