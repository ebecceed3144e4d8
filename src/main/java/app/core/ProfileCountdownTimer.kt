/*
 * Runs five seconds with a one-second tick that does nothing; on finish it hides the tooltip
 * unless the fragment's binding or tooltip is gone.
 */
package app.core

import android.os.CountDownTimer
import android.view.View

/**
 * Shows the profile page's tooltip for a few seconds, then hides it.
 */
class ProfileCountdownTimer(val fragment: BearPageFragment) : CountDownTimer(5000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        fragment.binding?.tooltipLayout?.visibility = View.GONE
    }
}
