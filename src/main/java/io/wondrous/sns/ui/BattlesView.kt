/*
 * Builds the battle screen in code and updates it from calls made by its host. The host hears back
 * through BattlesViewListener for clicks, status changes and follow or rematch decisions. Each
 * challenger's half is a Side, and each left or right method forwards to leftSide or rightSide,
 * then redraws the score bar from both scores. One CountDownTimer field holds either the round
 * countdown or the cool down after it, so setBattleInfo must come before startTimer. cleanupBattle
 * or detaching from the window stops whichever countdown is running.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.battles.BattleRematchStatus
import io.wondrous.sns.di.Injector
import io.wondrous.sns.ui.views.SnsBattlesChallengerHeaderView
import io.wondrous.sns.ui.views.SnsBattlesRematchView
import io.wondrous.sns.ui.views.SnsBattlesScorebarView
import io.wondrous.sns.ui.views.SnsBattlesStatusView
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.ViewAnimationsDisplayManager
import java.util.Locale
import javax.inject.Inject

private const val TAG = "BattlesView"

/**
 * The battle screen over a broadcast: the two challengers' videos side by side with their headers,
 * the score bar, the round timer with its status pill (last call, cool down), gift and follow
 * buttons, top fans, gift streaks, the result of the round and the rematch offer.
 */
class BattlesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SnsBattlesRematchView.RematchListener {

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Every callback goes through ?., so events before setListener, or after it is given null, are
     * dropped.
     */
    private var listener: BattlesViewListener? = null

    /**
     * The flag picks the header colour and which listener method each of the side's clicks
     * reaches.
     */
    private val leftSide = Side(true)
    private val rightSide = Side(false)

    private val scorebar = SnsBattlesScorebarView(context)
    private val statusView = SnsBattlesStatusView(context)
    private val timerView = TextView(context)
    private val tagView = TextView(context)
    private val rematchView = SnsBattlesRematchView(context)
    private val closeButton = ImageView(context)

    /**
     * Set by setBattleInfo and zeroed when the cool down starts, which makes startTimer refuse to
     * run until setBattleInfo is called again.
     */
    private var roundSeconds = 0
    private var cooldownSeconds = 0
    /**
     * Compared with the whole seconds left in the round to decide when the last call status
     * starts.
     */
    private var lastCallSeconds = 0
    /**
     * Non-null while either countdown runs; startTimer uses it to refuse a second start, and each
     * onFinish sets it back to null.
     */
    private var timer: CountDownTimer? = null

    init {
        // Injection is skipped in the layout editor preview, so the lateinit fields stay unset
        // there and reading them would throw.
        if (!isInEditMode) {
            Injector.get(context).inject(this)
        }
        val videos = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // Zero width with weight 1 on both halves splits the row equally between the
            // challengers.
            addView(leftSide.container, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(rightSide.container, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        val top = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(tagView)
            addView(timerView)
            addView(statusView)
        }
        // FrameLayout draws later children on top, so this order puts the videos at the bottom and
        // the rematch offer and close button above everything else.
        addView(videos, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The score bar is one grid padding tall and pinned to the bottom edge.
        addView(scorebar, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.sns_grid_padding), Gravity.BOTTOM))
        addView(top, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        addView(rematchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))

        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        closeButton.setOnClickListener { listener?.onCloseButtonClicked() }
        rematchView.listener = this
        rematchView.visibility = View.GONE
        // Starting with no status means the first setStatus(ACTIVE) counts as a change and reaches
        // the listener.
        statusView.status = null
    }

    fun setListener(listener: BattlesViewListener?) {
        this.listener = listener
    }

    fun setLeftChallengerSurfaceView(surfaceView: SurfaceView, params: ViewGroup.LayoutParams) {
        leftSide.setSurfaceView(surfaceView, params)
    }

    fun setRightChallengerSurfaceView(surfaceView: SurfaceView, params: ViewGroup.LayoutParams) {
        rightSide.setSurfaceView(surfaceView, params)
    }

    /** True once both challengers' videos are shown. */
    fun areStreamsSetup(): Boolean = leftSide.surfaceView != null && rightSide.surfaceView != null

    fun setLeftUserInfo(name: String?, wins: Int, diamonds: Int, votes: Int) {
        leftSide.setUserInfo(name, wins, diamonds, votes)
        // The votes argument becomes this side's score, so the bar is redrawn right away.
        updateScore()
    }

    fun setRightUserInfo(name: String?, wins: Int, diamonds: Int, votes: Int) {
        rightSide.setUserInfo(name, wins, diamonds, votes)
        updateScore()
    }

    fun setGiftButtonVisibility(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        leftSide.giftButton.visibility = visibility
        rightSide.giftButton.visibility = visibility
    }

    fun onLeftTopFansUpdated(fans: List<SnsTopFan>) = leftSide.setTopFans(fans)

    fun onRightTopFansUpdated(fans: List<SnsTopFan>) = rightSide.setTopFans(fans)

    /**
     * Sets up the round: its length, the cool down after it, how long before its end the last call
     * pill shows, and the battle's tag.
     */
    fun setBattleInfo(roundSeconds: Int, cooldownSeconds: Int, lastCallSeconds: Int, tag: String?) {
        this.roundSeconds = roundSeconds
        this.cooldownSeconds = cooldownSeconds
        this.lastCallSeconds = lastCallSeconds
        // A null tag clears the text; otherwise the tag is formatted into the hashtag string.
        tagView.text = tag?.let { resources.getString(R.string.sns_battle_hashtag, it) }
        // Shows the full round length before the countdown starts, for example 180 as 3:00.
        showTime(roundSeconds.toLong())
    }

    /**
     * Starts the round timer; false when there is no round time to run (not set up yet, or over).
     */
    fun startTimer(): Boolean {
        // Also blocks a start while the cool down is running, because that countdown uses the same
        // field.
        if (timer != null || roundSeconds <= 0) {
            return false
        }
        setStatus(SnsBattlesStatusView.Status.ACTIVE)
        // Asks the host to hide its other views for the round; cleanupBattle later sends VISIBLE.
        listener?.onToggleViewsForBattles(View.GONE)
        timer = object : CountDownTimer(roundSeconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,999 ms left shows as 0:59.
                val secondsLeft = millisUntilFinished / 1000
                showTime(secondsLeft)
                // With lastCallSeconds 10, the status switches once, at the first tick with 10 or
                // fewer seconds left. The status check keeps later ticks from setting it again.
                if (secondsLeft <= lastCallSeconds && statusView.status != SnsBattlesStatusView.Status.LAST_CALL) {
                    setStatus(SnsBattlesStatusView.Status.LAST_CALL)
                }
            }

            override fun onFinish() {
                // Cleared before the cool down starts, so the cancel inside startCoolDownTimer
                // finds nothing to stop.
                timer = null
                startCoolDownTimer(cooldownSeconds)
            }
        }.start()
        return true
    }

    /**
     * Runs the cool down after a round, during which the follow buttons and the rematch offer show.
     */
    fun startCoolDownTimer(seconds: Int) {
        // When the cool down is started from outside while the round countdown still runs, that
        // countdown is stopped here, so only one timer writes the time text.
        timer?.cancel()
        // Zeroing the round length makes startTimer return false until setBattleInfo sets a new
        // length.
        roundSeconds = 0
        setStatus(SnsBattlesStatusView.Status.COOL_DOWN)
        // A missing listener counts as false for both questions, which hides the follow button and
        // labels it Follow.
        leftSide.showFollow(listener?.shouldShowLeftFollowView() == true, listener?.isFollowingLeftBattler() == true)
        rightSide.showFollow(listener?.shouldShowRightFollowView() == true, listener?.isFollowingRightBattler() == true)
        // The rematch offer appears at the start of the cool down only if the listener allows it.
        if (listener?.canShowRematch() == true) {
            rematchView.visibility = View.VISIBLE
        }
        // A negative length is clamped to 0, giving a timer that finishes at once and leaves 0:00.
        timer = object : CountDownTimer(Math.max(seconds, 0) * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) = showTime(millisUntilFinished / 1000)

            override fun onFinish() {
                timer = null
                // Leaves 0:00 on screen; no new round starts by itself.
                showTime(0)
            }
        }.start()
    }

    /** Clears the last round's scores, result and timers before a new round. */
    fun resetBattle() {
        // Stops either countdown but keeps roundSeconds, so after a cool down startTimer still
        // refuses until setBattleInfo runs again.
        timer?.cancel()
        timer = null
        leftSide.reset()
        rightSide.reset()
        rematchView.visibility = View.GONE
        updateScore()
        // Reaches the listener only if the status was something other than ACTIVE.
        setStatus(SnsBattlesStatusView.Status.ACTIVE)
    }

    /** Ends the battle: timers stop and the challengers' videos are released. */
    fun cleanupBattle() {
        // The reset runs first so timers stop and scores clear before the videos are removed.
        resetBattle()
        leftSide.clear()
        rightSide.clear()
        // Set directly rather than through setStatus, so the listener gets no status callback for
        // it.
        statusView.status = null
        listener?.onToggleViewsForBattles(View.VISIBLE)
    }

    fun getLeftUserWins(): Int = leftSide.header.getUserWins()

    fun getRightUserWins(): Int = rightSide.header.getUserWins()

    fun addToLeftScore(value: Int) {
        leftSide.score += value
        // The same amount goes to the header's diamond count and to the score: adding 50 to a
        // score of 100 puts 150 on the bar.
        leftSide.header.updateDiamondCount(value.toLong())
        updateScore()
    }

    fun addToRightScore(value: Int) {
        rightSide.score += value
        rightSide.header.updateDiamondCount(value.toLong())
        updateScore()
    }

    fun getTotalLeftScore(): Int = leftSide.score

    fun getTotalRightScore(): Int = rightSide.score

    fun playLeftStreak(leaderboardId: String, product: VideoGiftProduct) = leftSide.playStreak(leaderboardId, product)

    fun playRightStreak(leaderboardId: String, product: VideoGiftProduct) = rightSide.playStreak(leaderboardId, product)

    fun playLeftAnimation(animation: AnimationMedia, callbacks: AnimationMediaCallbacks?) = leftSide.playAnimation(animation, callbacks)

    fun playRightAnimation(animation: AnimationMedia, callbacks: AnimationMediaCallbacks?) = rightSide.playAnimation(animation, callbacks)

    fun leftDisqualified(reason: Int) = leftSide.showResult(R.string.sns_battles_disqualified)

    fun rightDisqualified(reason: Int) = rightSide.showResult(R.string.sns_battles_disqualified)

    fun leftWins() {
        leftSide.header.onUserWin()
        leftSide.showResult(R.string.sns_battles_winner)
    }

    fun rightWins() {
        rightSide.header.onUserWin()
        rightSide.showResult(R.string.sns_battles_winner)
    }

    fun noWinner() {
        leftSide.showResult(R.string.sns_battles_no_winner)
        rightSide.showResult(R.string.sns_battles_no_winner)
    }

    fun getBattleStatus(): SnsBattlesStatusView.Status? = statusView.status

    fun getSentRematchRequest(): Boolean = rematchView.sentRequest

    fun updateBattleRematchStatus(status: BattleRematchStatus) {
        rematchView.updateMessageForStatus(status)
        // Only a REQUESTED status can reveal the offer, and only when the listener allows it;
        // other statuses just change its message.
        if (status == BattleRematchStatus.REQUESTED && listener?.canShowRematch() == true) {
            rematchView.visibility = View.VISIBLE
        }
    }

    override fun onAcceptRematchSelected() {
        listener?.onAcceptRematch()
    }

    override fun onDeclineRematchSelected() {
        // Declining hides the offer here before telling the listener; accepting leaves it on
        // screen.
        rematchView.visibility = View.GONE
        listener?.onDeclineRematch()
    }

    override fun onDetachedFromWindow() {
        // Stops the countdown so no later tick updates a detached view, and destroys both sides'
        // animation managers.
        timer?.cancel()
        timer = null
        leftSide.displayManager?.destroy()
        rightSide.displayManager?.destroy()
        super.onDetachedFromWindow()
    }

    private fun setStatus(status: SnsBattlesStatusView.Status) {
        // Repeated calls with the same status do nothing, so the listener hears each change once.
        if (statusView.status != status) {
            statusView.status = status
            listener?.onBattleStatusChanged(status)
        }
    }

    private fun showTime(seconds: Long) {
        // Minutes are unpadded and seconds are two digits, so 125 gives 2:05; Locale.US keeps the
        // digits ASCII whatever the device language.
        timerView.text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }

    private fun updateScore() {
        scorebar.updateScore(leftSide.score, rightSide.score)
    }

    /** One challenger's half of the screen. */
    private inner class Side(private val isLeft: Boolean) {
        /**
         * The outer row adds only this container; every other view of the side is stacked inside
         * it.
         */
        val container = FrameLayout(context)
        private val video = FrameLayout(context)
        val header = SnsBattlesChallengerHeaderView(context)
        val giftButton = Button(context)
        private val followButton = Button(context)
        private val resultView = TextView(context)
        private val topFans = LinearLayout(context)
        private val streakView = ImageView(context)
        /**
         * Set by setSurfaceView and cleared by clear; areStreamsSetup checks it on both sides.
         */
        var surfaceView: SurfaceView? = null
        /**
         * Created over the video frame each time a surface is set. It is null before then, so
         * playAnimation does nothing until a video exists.
         */
        var displayManager: AnimationsDisplayManager? = null
        /**
         * Starts from the votes given to setUserInfo and grows with the add-to-score calls; reset
         * sets it back to 0.
         */
        var score = 0

        init {
            header.setBackgroundResource(
                if (isLeft) R.drawable.sns_battle_challenger_header_bg_blue else R.drawable.sns_battle_challenger_header_bg_red
            )
            header.setOnClickListener {
                if (isLeft) listener?.showLeftStreamerProfile() else listener?.showRightStreamerProfile()
            }
            giftButton.setText(R.string.sns_battles_send_gift)
            giftButton.setOnClickListener {
                if (isLeft) listener?.onLeftGiftClicked() else listener?.onRightGiftClicked()
            }
            followButton.visibility = View.GONE
            followButton.setOnClickListener {
                if (isLeft) listener?.onFollowLeftBattlerToggled() else listener?.onFollowRightBattlerToggled()
                // Re-reads the follow state after the toggle so the label matches it; the button
                // stays visible either way.
                showFollow(true, if (isLeft) listener?.isFollowingLeftBattler() == true else listener?.isFollowingRightBattler() == true)
            }
            resultView.visibility = View.GONE
            streakView.visibility = View.GONE
            topFans.orientation = LinearLayout.HORIZONTAL

            val column = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(header)
                addView(topFans)
                addView(streakView)
            }
            // The video fills the container, and the header column, result text, follow button and
            // gift button are laid over it in that order.
            container.addView(video, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            container.addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
            container.addView(resultView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            container.addView(followButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
            container.addView(giftButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        }

        fun setSurfaceView(sv: SurfaceView, params: ViewGroup.LayoutParams) {
            // A different surface replaces the old one: clear removes the previous surface and
            // empties the animation queue. Passing the same surface again keeps it.
            if (surfaceView !== sv) {
                clear()
                surfaceView = sv
            }
            // A view can have only one parent, so the surface is detached from wherever it sits
            // before it is added here.
            if (sv.parent !== video) {
                (sv.parent as? ViewGroup)?.removeView(sv)
                video.addView(sv, params)
            }
            // Sizes the whole half to the height the surface's params ask for.
            container.layoutParams?.height = params.height
            displayManager = ViewAnimationsDisplayManager(video)
        }

        fun clear() {
            surfaceView?.let { video.removeView(it) }
            surfaceView = null
            displayManager?.clearQueue()
        }

        fun setUserInfo(name: String?, wins: Int, diamonds: Int, votes: Int) {
            // A null name is shown as empty text.
            header.setUserInfo(name ?: "", wins, diamonds.toLong())
            score = votes
        }

        fun setTopFans(fans: List<SnsTopFan>) {
            // Rebuilds the row from scratch on each update.
            topFans.removeAllViews()
            // Only the first MAX_TOP_FANS fans get a photo; an empty list leaves the row empty.
            fans.take(MAX_TOP_FANS).forEach { fan ->
                val photo = ImageView(context)
                // Each photo is a square three grid paddings wide.
                val size = resources.getDimensionPixelSize(R.dimen.sns_grid_padding) * 3
                topFans.addView(photo, LinearLayout.LayoutParams(size, size))
                imageLoader.loadRoundImage(fan.profile.profilePicSquare, photo)
                photo.setOnClickListener { listener?.onTopFanItemClicked(fan.profile) }
            }
        }

        fun playStreak(leaderboardId: String, product: VideoGiftProduct) {
            // Stays visible until reset hides it; a later streak replaces both the image and the
            // leaderboard that a click reports.
            streakView.visibility = View.VISIBLE
            imageLoader.loadImage(product.productImageUrl, streakView)
            streakView.setOnClickListener { listener?.onGiftStreakSelected(leaderboardId) }
        }

        fun playAnimation(animation: AnimationMedia, callbacks: AnimationMediaCallbacks?) {
            displayManager?.playAnimation(animation, callbacks)
        }

        fun showResult(textRes: Int) {
            resultView.setText(textRes)
            resultView.visibility = View.VISIBLE
        }

        fun showFollow(show: Boolean, following: Boolean) {
            // show controls only visibility and following only the label, so the label updates
            // even while the button is hidden.
            followButton.visibility = if (show) View.VISIBLE else View.GONE
            followButton.setText(if (following) R.string.sns_battles_following else R.string.sns_battles_follow)
        }

        fun reset() {
            // Clears only the round's score and overlays; the header, top fans and video stay as
            // they are.
            score = 0
            resultView.visibility = View.GONE
            streakView.visibility = View.GONE
            followButton.visibility = View.GONE
        }
    }

    /**
     * Callbacks from the view to its host. The Boolean questions are asked when the cool down
     * starts, after a follow toggle and when a rematch status arrives; with no listener set, each
     * counts as false.
     */
    interface BattlesViewListener {
        fun onLeftGiftClicked()

        fun onRightGiftClicked()

        fun showLeftStreamerProfile()

        fun showRightStreamerProfile()

        fun onCloseButtonClicked()

        fun onBattleStatusChanged(status: SnsBattlesStatusView.Status)

        fun onToggleViewsForBattles(visibility: Int)

        fun onTopFanItemClicked(snsUserDetails: SnsUserDetails)

        fun onFollowLeftBattlerToggled()

        fun onFollowRightBattlerToggled()

        fun shouldShowLeftFollowView(): Boolean

        fun shouldShowRightFollowView(): Boolean

        fun isFollowingLeftBattler(): Boolean

        fun isFollowingRightBattler(): Boolean

        fun onGiftStreakSelected(leaderboardId: String)

        fun onAcceptRematch()

        fun onDeclineRematch()

        fun canShowRematch(): Boolean
    }

    private companion object {
        /**
         * Caps how many top fan photos each side shows.
         */
        const val MAX_TOP_FANS = 3
    }
}
