/*
 * The widget starts hidden and appears only when setup accepts a poll with two options. After
 * that, update refreshes the scores and the bar, and playWinningAnimation stops voting and pulses
 * the winner. reset cancels the pulse, clears every text and hides the widget again. Taps on the
 * options and the end button all go to one VoteCallback, which may be absent. canVote picks the
 * mode: with it, the options are enabled; without it, they are disabled and the end button shows.
 */
package io.wondrous.sns.polls.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.ui.views.SnsPollScorebarView
import io.wondrous.sns.util.extensions.inflate

/**
 * The running poll on the broadcast: its title, the two options with their scores and a bar
 * splitting the votes. Viewers vote by tapping an option; the broadcaster gets an end button.
 */
class SnsPollWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * index is the position in poll.options that each side shows, so LEFT is options[0] and RIGHT
     * is options[1].
     */
    enum class VoteOption(val index: Int) {
        LEFT(0),
        RIGHT(1)
    }

    interface VoteCallback {
        fun onVoteOptionClicked(option: VoteOption)

        fun onPollEndedButtonClicked()
    }

    /**
     * Null until set, and clicks are ignored while it is null; passing null later detaches the
     * listener.
     */
    private var callback: VoteCallback? = null

    private val titleView: TextView
    private val leftOptionView: TextView
    private val rightOptionView: TextView
    private val leftScoreView: TextView
    private val rightScoreView: TextView
    private val scorebarView: SnsPollScorebarView
    private val endButton: View

    /**
     * Non-null only while a pulse has been started and not yet reset, so reset can cancel it.
     */
    private var winningAnimator: ObjectAnimator? = null

    init {
        orientation = VERTICAL
        // Inflates into this layout with attach set to true, so the views found below are children
        // of the widget itself.
        inflate(R.layout.sns_poll_widget, true)
        titleView = findViewById(R.id.sns_poll_title)
        leftOptionView = findViewById(R.id.sns_poll_left_option)
        rightOptionView = findViewById(R.id.sns_poll_right_option)
        leftScoreView = findViewById(R.id.sns_poll_left_score)
        rightScoreView = findViewById(R.id.sns_poll_right_score)
        scorebarView = findViewById(R.id.sns_poll_scorebar)
        endButton = findViewById(R.id.sns_poll_end_btn)

        leftOptionView.setOnClickListener { callback?.onVoteOptionClicked(VoteOption.LEFT) }
        rightOptionView.setOnClickListener { callback?.onVoteOptionClicked(VoteOption.RIGHT) }
        endButton.setOnClickListener { callback?.onPollEndedButtonClicked() }
        // Hidden until setup succeeds.
        visibility = View.GONE
    }

    fun setCallback(callback: VoteCallback?) {
        this.callback = callback
    }

    /**
     * Shows the poll; only a poll with two options can be shown, otherwise this returns false and
     * the widget stays as it was.
     */
    fun setup(poll: Poll, canVote: Boolean): Boolean {
        // Rejects any other count before touching a view; a three-option poll returns false and
        // changes nothing.
        if (poll.options.size != 2) {
            return false
        }
        titleView.text = poll.title
        leftOptionView.text = poll.options[0].name
        rightOptionView.text = poll.options[1].name
        leftOptionView.isEnabled = canVote
        rightOptionView.isEnabled = canVote
        // The end button and the option taps exclude each other: with canVote false the options
        // are disabled and the button shows.
        endButton.visibility = if (canVote) View.GONE else View.VISIBLE
        // Scores are filled through update, so setup and later updates show them the same way.
        update(poll)
        visibility = View.VISIBLE
        return true
    }

    fun update(poll: Poll) {
        // Silently ignores a poll without exactly two options and keeps the previous scores.
        if (poll.options.size != 2) {
            return
        }
        val leftScore = poll.options[0].score
        val rightScore = poll.options[1].score
        leftScoreView.text = leftScore.toString()
        rightScoreView.text = rightScore.toString()
        // For example, scores 3 and 1 set the texts "3" and "1" and pass (3, 1) to the bar.
        scorebarView.updateScore(leftScore, rightScore)
    }

    /**
     * Pulses the option with the most votes; a tie has no winner and nothing pulses.
     */
    fun playWinningAnimation(poll: Poll) {
        update(poll)
        // Voting is disabled and the end button hidden before the tie check, so a tie still leaves
        // the poll frozen.
        leftOptionView.isEnabled = false
        rightOptionView.isEnabled = false
        endButton.visibility = View.GONE
        // Also guards the index access below; a poll without exactly two options gets no pulse.
        if (poll.options.size != 2 || poll.options[0].score == poll.options[1].score) {
            return
        }
        // The strictly higher score wins: 5 against 3 pulses the left option, 2 against 7 the
        // right.
        val winner = if (poll.options[0].score > poll.options[1].score) leftOptionView else rightOptionView
        // Scales both axes from 1 to 1.2 together, so the option grows evenly about its pivot.
        winningAnimator = ObjectAnimator.ofPropertyValuesHolder(
            winner,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f)
        ).apply {
            duration = WINNING_PULSE_DURATION
            // INFINITE with REVERSE grows the view and shrinks it again without end; only reset
            // stops it here.
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    fun reset() {
        // Cancelling leaves the view at whatever scale it had reached, so the scale is set back to
        // 1 below.
        winningAnimator?.cancel()
        winningAnimator = null
        for (view in listOf(leftOptionView, rightOptionView)) {
            view.scaleX = 1f
            view.scaleY = 1f
            view.text = null
        }
        titleView.text = null
        leftScoreView.text = null
        rightScoreView.text = null
        // Clears the bar with a score of 0 to 0.
        scorebarView.updateScore(0, 0)
        visibility = View.GONE
    }

    companion object {
        /**
         * One direction of the pulse, in milliseconds; with REVERSE, a full grow-and-shrink takes
         * 1000 ms.
         */
        private const val WINNING_PULSE_DURATION = 500L
    }
}
