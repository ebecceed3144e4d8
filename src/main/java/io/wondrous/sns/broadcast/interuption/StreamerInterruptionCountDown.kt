/*
 * Turns each countdown tick into a plural string resource, chosen and filled by the whole seconds
 * left, and sets it as the view's description.
 */
package io.wondrous.sns.broadcast.interuption

import android.content.Context

import io.wondrous.sns.core.R

import java.util.concurrent.TimeUnit

class StreamerInterruptionCountDown(private val context: Context) : BroadcastInterruptionView.InterruptionCountDown {

    override fun onCountDown(view: BroadcastInterruptionView, millisUntilFinished: Long) {
        // Conversion truncates, so 2999 ms gives 2 seconds.
        val secondsUntilFinished = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
        val description = context.resources.getQuantityString(
            R.plurals.sns_broadcast_interuption_streamer,
            secondsUntilFinished,
            secondsUntilFinished
        )

        view.setDescription(description)
    }
}
