/*
 * Vertical panel offering a rematch through accept and reject buttons. Clicks are reported to the
 * listener, while status updates from outside set the message, re-enable the buttons, play a pulse
 * or hide the panel. sentRequest records that this user tapped accept and is cleared only by a
 * RESET status.
 */
package io.wondrous.sns.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.meetme.util.android.Toaster
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.battles.BattleRematchStatus
import io.wondrous.sns.util.extensions.inflate
import java.util.concurrent.TimeUnit

class SnsBattlesRematchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val messageTextView: TextView
    private val acceptImageButton: ImageButton
    private val rejectImageButton: ImageButton

    /**
     * When this is null, clicks still have their local effects but notify no one.
     */
    var listener: RematchListener? = null

    var sentRequest: Boolean = false
        private set

    init {
        inflate(R.layout.sns_battles_rematch, true)
        setBackgroundResource(R.drawable.sns_battles_rematch_bg)
        orientation = VERTICAL

        val padding = context.resources.getDimensionPixelSize(R.dimen.sns_half_grid_padding)
        setPadding(padding, padding, padding, 0)

        messageTextView = findViewById(R.id.sns_rematch_message)

        acceptImageButton = findViewById(R.id.sns_rematch_accept)
        // Accept disables itself before notifying, so repeated taps cannot send a second request;
        // only a RESET status enables it again.
        acceptImageButton.setOnClickListener {
            acceptImageButton.isEnabled = false
            sentRequest = true
            listener?.onAcceptRematchSelected()
        }

        rejectImageButton = findViewById(R.id.sns_rematch_reject)
        // Reject neither disables nor hides the panel; hiding waits for a DECLINED status.
        rejectImageButton.setOnClickListener {
            listener?.onDeclineRematchSelected()
        }
    }

    fun updateMessageForStatus(newStatus: BattleRematchStatus) {
        when (newStatus) {
            BattleRematchStatus.RESET -> {
                acceptImageButton.isEnabled = true
                rejectImageButton.isEnabled = true
                messageTextView.setText(R.string.sns_battles_rematch)
                sentRequest = false
            }

            BattleRematchStatus.REQUESTED -> {
                messageTextView.setText(R.string.sns_battles_rematch_waiting)

                // Pulses the accept button to 1.5 times its size and back over 510 ms on both axes
                // together, building a new AnimatorSet on every REQUESTED update.
                val animator = AnimatorSet().apply {
                    playTogether(
                            ObjectAnimator
                                    .ofFloat(acceptImageButton, "scaleX", 1f, 1.5f, 1f)
                                    .setDuration(510),
                            ObjectAnimator
                                    .ofFloat(acceptImageButton, "scaleY", 1f, 1.5f, 1f)
                                    .setDuration(510)
                    )
                }
                animator.start()
            }

            BattleRematchStatus.ACCEPTED -> {
                messageTextView.setText(R.string.sns_battles_rematch_accepted)
                // Dismiss after a little delay so the user has a chance to see this
                postDelayed({
                    visibility = GONE
                }, TimeUnit.SECONDS.toMillis(2))
            }

            // Unlike ACCEPTED, a decline hides the panel at once and shows a toast.
            BattleRematchStatus.DECLINED -> {
                visibility = GONE
                Toaster.toast(context, R.string.sns_battles_rematch_rejected)
            }

            else -> {
                // Ignore other values
            }
        }
    }

    interface RematchListener {
        fun onDeclineRematchSelected()
        fun onAcceptRematchSelected()
    }
}
