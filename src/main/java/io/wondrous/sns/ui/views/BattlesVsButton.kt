/*
 * A compound button that inflates its own layout and shows a versus image button with a small
 * count badge. Callers drive it only through setBadgeCount and setWaitingIndicator, which act on
 * the two child views found once in init.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import io.wondrous.sns.core.R

class BattlesVsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val vsButton: ImageButton
    private val badgeCount: TextView

    init {
        inflate(context, R.layout.sns_battles_vs_btn, this)

        vsButton = findViewById(R.id.sns_battles_vs_button)
        badgeCount = findViewById(R.id.sns_battles_badge)
    }

    /**
     * Counts 1 to 9 show as digits, and anything 10 or above collapses to "9+". Zero or a negative
     * count clears the text and hides the badge with GONE so it takes no space; for example 12
     * shows "9+" and -1 hides it.
     */
    fun setBadgeCount(count: Int) {
        when (count) {
            in 1..9 -> {
                badgeCount.text = count.toString()
                badgeCount.visibility = View.VISIBLE
            }
            in 10..Int.MAX_VALUE -> {
                badgeCount.text = "9+"
                badgeCount.visibility = View.VISIBLE
            }
            else -> {
                badgeCount.text = null
                badgeCount.visibility = View.GONE
            }
        }
    }

    fun setWaitingIndicator(isWaiting: Boolean) {
        if (isWaiting) {
            vsButton.setImageResource(R.drawable.sns_ic_battles_vs_waiting)
        } else {
            vsButton.setImageResource(R.drawable.sns_ic_battles_vs)
        }
    }
}
