/*
 * A ConstraintLayout that shows one contestant of a live dating round: the contestant's video
 * surface, name, loading avatar, a countdown timer, a love meter that viewers hold to vote, and
 * next/date buttons for the streamer. initView must run first, because it inflates the layout that
 * every other method reaches through findViewById and it sets imageLoader. Callers then set
 * isBroadcaster and drive the view through setContentState and startContestantStream;
 * setContentState sends each state to a streamer or viewer handler, and each handler first hides
 * the shared views and then shows the ones for that state. Timer ticks update the countdown text,
 * feed the animated countdown and lift the blind-date blur. Every user action leaves the view
 * through Listener.
 */
package io.wondrous.sns.nextdate.contestant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout

import com.meetme.broadcast.BroadcastUtils
import com.meetme.util.Strings
import com.meetme.util.android.Views
import com.meetme.utils.rxjava.plusAssign

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData
import io.wondrous.sns.nextdate.timer.NextDateCountdownView
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.AssetAnimationMedia
import io.wondrous.sns.ui.views.lottie.SnsAnimationView
import io.wondrous.sns.ui.views.lottie.ViewAnimationsDisplayManager
import io.wondrous.sns.util.extensions.gone
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.safeLet
import io.wondrous.sns.util.extensions.show

import java.util.concurrent.TimeUnit

/**
 * Open so subclasses can extend initView and addVideoSurfaceView, which are marked CallSuper, so
 * an override must still call the base version.
 */
open class NextDateContestantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks fire from click, touch, countdown-tick and animation handlers inside this view;
     * with no listener set, each action changes only local UI.
     */
    interface Listener {
        fun onNextContestantClick()
        fun onAcceptDateClick()
        fun onVoteButtonClick(votesCount: Int)
        fun onBlindDateBlurEnded()
        fun heartBreakAnimationEnded()
        fun onEndGameClick()
        fun onContestantUserClick(networkUserId: String, streamClientId: String)
        fun onReportContestantClick(networkUserId: String, streamClientId: String)
    }

    /**
     * Neither content-state handler has a branch for LIVE_PREVIEW_END_OF_LINE, so that state only
     * runs the common hiding done before each `when`.
     */
    enum class ContentState {
        WAITING,
        CONTENT_SHOWN,
        LOADING,
        HEART_BREAK_ANIMATION,
        LIVE_PREVIEW_END_OF_LINE
    }

    companion object {
        private const val TAG = "NextDateContestantView"

        /**
         * Progress is kept on a 0..100 scale and divided by this before it reaches the progress
         * views, so a rating of 75 becomes 0.75.
         */
        private const val MAX_PROGRESS = 100F
        /**
         * Below this many seconds left, the text timer is activated, or the animated countdown
         * takes over for values 1..10. It is also the blur-lift threshold until config supplies
         * one.
         */
        private const val COOL_DOWN_SECONDS = 10
        /**
         * While the button is held, votes are sent as soon as this many have built up, instead of
         * waiting for release.
         */
        private const val VOTE_BUFFER_SIZE = 3
        private const val LOTTIE_ASSET_PATH_HEART_BREAK = "nextdate-heart-break-lottie.json"
        private const val LOTTIE_ASSET_PATH_LOVE_METER_CLICK = "lovemeter-embers.json"
    }

    /**
     * The surface is released through BroadcastUtils when a different surface replaces it or when
     * removeVideoSurfaceView runs.
     */
    var surfaceView: SurfaceView? = null
    /**
     * The last rating given to updateLoveMeterProgress; the vote runnable adds one vote's percent
     * to it to get the next value.
     */
    var currentProgress: Float = 0F

    protected lateinit var imageLoader: SnsImageLoader

    /**
     * While true, the contestant name is hidden, the avatar falls back to the default image, and
     * surface clicks report rather than open the user. A timer tick at the configured threshold
     * clears it, as does onNextDateSuccessDate.
     */
    var isBlindDateActivated: Boolean = false
    /**
     * While null, setContentState only records the state and changes no views. initView also reads
     * it, so the streamer call-to-action text needs it set before initView.
     */
    var isBroadcaster: Boolean? = null

    /**
     * The setter refreshes the waiting texts only while in WAITING, and it does so whatever
     * isBroadcaster is; in any other state the value is applied on the next viewer WAITING.
     */
    var isCurrentUserCanJoinGame: Boolean = false
        set(value) {
            field = value
            if (currentContentState == ContentState.WAITING) {
                updateViewerWaitingUiByCanJoinState()
            }
        }

    /**
     * Only used for viewer UI
     */
    var isCurrentUserInBox: Boolean? = null

    /**
     * Overwritten by each live-config emission; it chooses between the animated countdown and the
     * activated text timer for the last seconds.
     */
    var isAnimatedCountdownEnabled = false

    /**
     * At most one timer runs. showTimer cancels the previous one, and hideTimer and
     * onDetachedFromWindow cancel it and set it to null.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set before the views are updated, so setters that check it (queue, face, can-join) see the
     * new state; it stays null until the first setContentState.
     */
    var currentContentState: ContentState? = null

    var listener: Listener? = null

    /**
     * Read lazily from resources on first use; when false the queue label is never shown, whatever
     * the count.
     */
    private val showQueueCount: Boolean by lazy {
        resources.getBoolean(R.bool.sns_show_nd_contestant_view_queue_count_label)
    }

    /**
     * Only applied while CONTENT_SHOWN; the viewer handler hides the obscure view on every state
     * change without clearing this flag.
     */
    private var isShowObscureFaceView: Boolean = false
    /**
     * Set by startContestantStream and cleared by removeVideoSurfaceView; the surface click
     * handler reads it to get the user and stream ids.
     */
    internal var contestantData: SnsNextDateContestantData? = null

    /**
     * One instance is reused for every press, so its unsent vote count carries over between
     * presses.
     */
    private val loveMeterTouchListener = LoveMeterTouchListener()

    /**
     * Holds the votes left for this contestant and the progress each vote adds.
     * startContestantStream sets both, and availableVotes goes down as votes are sent.
     */
    private val loveMeterPreferences = object {
        var availableVotes = 0
        var oneVoteInPercents = 0F
    }

    /**
     * On press, counts one vote at once and then one per second. After the long-press timeout it
     * starts the looping embers animation. Release or cancel stops counting and sends what is
     * left.
     */
    private inner class LoveMeterTouchListener : View.OnTouchListener {
        private val playClickAnimationRunnable = Runnable {
            playLoveMeterClickAnimationInfinitely()
        }

        /**
         * Read once from ViewConfiguration, then reused as the delay before the looping animation
         * starts.
         */
        private val longPressTimeout by lazy {
            ViewConfiguration.getLongPressTimeout()
        }

        /**
         * Votes counted during the press that have not yet reached the listener;
         * sendVotesToListener subtracts the sent amount.
         */
        var currentVotes = 0

        /**
         * Example: 5 available votes, 2% per vote, progress 40. The first run gives 1 vote and
         * 42%, the second 2 votes and 44%, and the third 3 votes and 46%, which reaches the
         * buffer, so 3 are sent, leaving 2 available and 0 pending. Counting then goes on from 0.
         */
        private val countingVotesRunnable = object : Runnable {
            override fun run() {
                // Returns without reposting once the pending votes reach the remaining allowance,
                // which ends the once-per-second loop.
                if (currentVotes >= loveMeterPreferences.availableVotes) return
                currentVotes++
                if (currentProgress < MAX_PROGRESS) {
                    var resultProgress = currentProgress + loveMeterPreferences.oneVoteInPercents
                    // Clamped so the meter never passes full, e.g. 99 + 2 becomes 100.
                    if (resultProgress >= MAX_PROGRESS) {
                        resultProgress = MAX_PROGRESS
                    }
                    updateLoveMeterProgress(resultProgress, true)
                    // Reposts itself one second later, so a held press keeps adding a vote each
                    // second.
                    findViewById<RoundedProgressView>(R.id.sns_next_date_contestant_love_meter_progress)
                        .postDelayed(this, 1000L)
                }

                // Sends a batch mid-press; sendVotesToListener subtracts the amount sent, so later
                // batches start again from zero.
                if (currentVotes >= VOTE_BUFFER_SIZE) {
                    sendVotesToListener(currentVotes)
                }
            }
        }

        /**
         * Returns true for every event, so the button keeps receiving the same gesture through to
         * UP or CANCEL.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // The first vote is posted right away; the looping animation waits for the
                // long-press timeout and is dropped if the finger lifts sooner.
                MotionEvent.ACTION_DOWN -> {
                    v.postDelayed(playClickAnimationRunnable, longPressTimeout.toLong())
                    v.post(countingVotesRunnable)
                }
                MotionEvent.ACTION_UP -> {
                    // Check if user made a long click, if he didn't -> stop play infinite animation and play last one
                    v.removeCallbacks(playClickAnimationRunnable)
                    // When the loop already started, this adds the stop listener so it ends at its
                    // next repeat; otherwise it plays one short cycle.
                    playLastLoveMeterClickAnimationAndStop()
                    v.removeCallbacks(countingVotesRunnable)
                    // Sends whatever is left below the buffer size; this can be zero when a batch
                    // was just sent.
                    sendVotesToListener(currentVotes)
                }
                MotionEvent.ACTION_CANCEL -> {
                    // Unlike UP, cancel does not touch the click animation.
                    v.removeCallbacks(countingVotesRunnable)
                    sendVotesToListener(currentVotes)
                }
            }
            return true
        }

        /**
         * Does nothing once the allowance is used up. Otherwise it forwards the count, which may
         * be 0, and subtracts it from both the allowance and the pending count, so pending never
         * goes above the allowance.
         */
        private fun sendVotesToListener(votes: Int) {
            if (loveMeterPreferences.availableVotes > 0) {
                listener?.onVoteButtonClick(votes)
                loveMeterPreferences.availableVotes -= votes
                currentVotes -= votes
            }
        }
    }

    /**
     * Kept by setQueueCount; prepareWaitingView hides the queue label only when this is true.
     */
    private var isQueueEmpty = true

    /**
     * Plays the heart-break animation on this view; both content-state handlers clear its queue so
     * nothing left over from the previous state plays.
     */
    private val animationDisplayManager = ViewAnimationsDisplayManager(this)

    /**
     * Both media use the highest priority value given to the display manager.
     */
    private val heartBreakAnimationMedia =
        AssetAnimationMedia(LOTTIE_ASSET_PATH_HEART_BREAK, priority = Int.MAX_VALUE)
    private val loveMeterClickAnimationMedia =
        AssetAnimationMedia(LOTTIE_ASSET_PATH_LOVE_METER_CLICK, priority = Int.MAX_VALUE)

    /**
     * Only signals the end of the heart-break animation; what happens next is decided by the
     * listener.
     */
    private val heartBreakAnimationMediaListener = object : AnimationMediaCallbacks {
        override fun onAnimationEnded(media: AnimationMedia) {
            listener?.heartBreakAnimationEnded()
        }
    }

    /**
     * Hides the embers view at the first repeat and removes all its animator listeners, so the
     * loop stops after the cycle that is playing and the listener does not pile up over repeated
     * presses.
     */
    private val stopLoveMeterClickAnimationListener = object : AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animation: Animator) {
            findViewById<SnsAnimationView>(R.id.sns_next_date_contestant_love_meter_embers_animation).let {
                it.gone()
                it.removeAllAnimatorListeners()
            }
        }
    }

    private val disposables = CompositeDisposable()

    /**
     * Seconds left at which the blind-date blur lifts. It starts at the cool-down value and is
     * replaced by each live-config emission.
     */
    internal var blindDateNotBlurredContestantSeconds = COOL_DOWN_SECONDS

    /**
     * Call once, before any other method: everything else looks up views from the layout inflated
     * here, and showLoadingWithAvatar needs imageLoader.
     */
    @CallSuper
    open fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader) {
        inflate(R.layout.sns_next_date_contestant_view)

        this.imageLoader = imageLoader

        findViewById<LoveOMeterFireAnimationView>(R.id.sns_next_date_contestant_fire_animation_view)
            .initView(configRepository)

        // Config is fetched on the IO scheduler and applied on the main thread; each emission
        // overwrites both timer settings. onDetachedFromWindow clears the subscription.
        disposables += configRepository.liveConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                isAnimatedCountdownEnabled = it.isAnimatedCountdownTimerEnabled
                blindDateNotBlurredContestantSeconds = it.nextDateConfig.blindDateConfig.notBlurredSecondsInRound
            }

        // Disables both buttons and shows this button's spinner so it can't be pressed twice;
        // hideNextBtnLoading or the LOADING state enables them again.
        findViewById<View>(R.id.sns_next_date_contestant_next_btn).setOnClickListener {
            setActionButtonsState(false)
            findViewById<ProgressBar>(R.id.sns_next_date_contestant_next_btn_loading).show()
            listener?.onNextContestantClick()
        }

        // Same guard as the next button; hideDateBtnLoading undoes it.
        findViewById<View>(R.id.sns_next_date_contestant_date_btn).setOnClickListener {
            setActionButtonsState(false)
            findViewById<ProgressBar>(R.id.sns_next_date_contestant_date_btn_loading).show()
            listener?.onAcceptDateClick()
        }

        // Touch, not click, so holding the button can count several votes.
        findViewById<ImageView>(R.id.sns_next_date_contestant_love_meter_button)
            .setOnTouchListener(loveMeterTouchListener)

        findViewById<ImageView>(R.id.sns_next_date_contestant_end_game).setOnClickListener {
            listener?.onEndGameClick()
        }

        // Call to action text differs for streamer and viewer
        val ctaRes = if (isBroadcaster.orFalse()) {
            R.string.sns_next_date_streamer_call_to_action
        } else {
            R.string.sns_next_date_viewer_call_to_action
        }
        // The text is chosen once, at init. A null isBroadcaster gives the viewer text, and
        // changing the flag later does not update it.
        findViewById<TextView>(R.id.sns_next_date_call_to_action_view).text = resources.getString(ctaRes)
    }

    /**
     * Precaching runs on every state change, even when isBroadcaster is null and no views are
     * changed.
     */
    open fun setContentState(contentState: ContentState) {
        currentContentState = contentState
        findViewById<LoveOMeterFireAnimationView>(R.id.sns_next_date_contestant_fire_animation_view)
            .preCacheAnimationsIfNeed()
        if (isBroadcaster != null) {
            if (isBroadcaster.orFalse()) {
                setStreamerContentState(contentState)
            } else {
                setViewerContentState(contentState)
            }
        }
    }

    /**
     * This method must be invoked on the Main thread or it won't work.
     */
    fun updateLoveMeterProgress(rating: Float, showRisingAnimation: Boolean) {
        currentProgress = rating

        // For example, rating 40 gives 0.4 to both the rounded progress bar and the fire animation
        // view.
        val progress = rating / MAX_PROGRESS
        findViewById<RoundedProgressView>(R.id.sns_next_date_contestant_love_meter_progress)
            .setProgress(progress, showRisingAnimation)
        findViewById<LoveOMeterFireAnimationView>(R.id.sns_next_date_contestant_fire_animation_view)
            .setProgress(progress, showRisingAnimation)
    }

    @CallSuper
    open fun addVideoSurfaceView(sv: SurfaceView) {
        // When a different surface arrives, the previous one is released before being replaced;
        // passing the same surface again keeps it.
        if (surfaceView != sv) {
            surfaceView = BroadcastUtils.releaseSurfaceView(surfaceView)
            surfaceView = sv
        }
        // Moves the surface out of any other parent and inserts it at index 0, so other children
        // of the container are drawn over the video.
        if (sv.parent != findViewById<FrameLayout>(R.id.sns_next_date_contestant_video_container)) {
            Views.removeFromParent(sv)
            findViewById<FrameLayout>(R.id.sns_next_date_contestant_video_container)
                .addView(sv, 0)
        }
    }

    /**
     * Releases the video, returns to WAITING, stops both timers and drops the contestant data,
     * leaving nothing for a surface click to report.
     */
    fun removeVideoSurfaceView() {
        surfaceView = BroadcastUtils.releaseSurfaceView(surfaceView)
        setContentState(ContentState.WAITING)
        hideTimer()
        contestantData = null
    }

    private fun showTimer(durationInSeconds: Long) {
        // Zero or negative time hides the timer instead of starting it.
        if (durationInSeconds <= 0) {
            hideTimer()
            return
        }

        with(findViewById<TextView>(R.id.sns_next_date_contestant_timer)) {
            show()
            text = getFormattedTime(durationInSeconds)
            // Clears the activated look left from a previous contestant's last seconds.
            isActivated = false
        }

        // Cancel previous timer
        countDownTimer?.cancel()

        // Schedule timer for [durationInSeconds] seconds
        countDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(durationInSeconds), 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Milliseconds are truncated to whole seconds; with ticks one second apart, a
                // 30-second timer shows 29, 28 and so on.
                val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)

                with(findViewById<TextView>(R.id.sns_next_date_contestant_timer)) {
                    text = getFormattedTime(secondsLeft)

                    when {
                        // For example, with animation on and 7 seconds left, "7" goes to the
                        // animated countdown and the text timer is hidden. With animation off, the
                        // text stays visible and is set activated. From 11 seconds up neither
                        // branch matches.
                        isAnimatedCountdownEnabled and ((COOL_DOWN_SECONDS.toLong() >= secondsLeft) and (secondsLeft >= 1)) -> {
                            // Change the view
                            this@NextDateContestantView.findViewById<NextDateCountdownView>(R.id.animated_timer)
                                .addAnimation(secondsLeft.toString())
                            hideCountDownTimer()
                        }
                        secondsLeft <= COOL_DOWN_SECONDS -> {
                            isActivated = true
                        }
                    }
                }

                // For example, with a threshold of 5, the tick at 5 seconds left shows the name
                // again. Clearing the flag first makes this run only once per blind round.
                if (isBlindDateActivated and (secondsLeft <= blindDateNotBlurredContestantSeconds)) {
                    isBlindDateActivated = false
                    updateBlindDateUI()
                    // Only in-box joiner triggers this callback
                    if (isCurrentUserInBox.orFalse()) {
                        listener?.onBlindDateBlurEnded()
                    }
                }
            }

            // Leaves the text timer visible, showing zero time.
            override fun onFinish() {
                with(findViewById<TextView>(R.id.sns_next_date_contestant_timer)) {
                    text = getFormattedTime(0L)
                }
            }
        }.apply {
            start()
        }
    }

    fun setQueueCount(queueCount: Int) {
        // The label shows only when the count is positive and the resource flag allows it;
        // otherwise it is hidden and the queue counts as empty.
        if ((queueCount > 0) && showQueueCount) {
            isQueueEmpty = false
            with(findViewById<TextView>(R.id.sns_next_date_streamer_waiting_in_queue)) {
                show()
                text = resources.getString(R.string.sns_next_date_contestant_in_line, queueCount)
            }
        } else {
            findViewById<TextView>(R.id.sns_next_date_streamer_waiting_in_queue).gone()
            isQueueEmpty = true
        }
    }

    @MainThread
    fun startContestantStream(contestantData: SnsNextDateContestantData, isBlindDateActivated: Boolean) {
        this.contestantData = contestantData
        this.isBlindDateActivated = isBlindDateActivated

        loveMeterPreferences.run {
            oneVoteInPercents = contestantData.oneVoteInPercents
            availableVotes = contestantData.availableVotes
        }

        showTimer(contestantData.timeLeftSeconds)
        setName(contestantData.fullName)
        showLoadingWithAvatar(contestantData.image.square)
        updateLoveMeterProgress(contestantData.loveMeterRating, false)
    }

    fun hideDateBtnLoading() {
        // Enables both buttons again, not only the date button.
        setActionButtonsState(true)
        findViewById<ProgressBar>(R.id.sns_next_date_contestant_date_btn_loading).gone()
    }

    fun hideNextBtnLoading() {
        setActionButtonsState(true)
        findViewById<ProgressBar>(R.id.sns_next_date_contestant_next_btn_loading).gone()
    }

    /**
     * When the content is shown, the name appears at once; in other states the next update applies
     * the cleared flag.
     */
    fun onNextDateSuccessDate() {
        isBlindDateActivated = false
        if (currentContentState == ContentState.CONTENT_SHOWN) {
            updateBlindDateUI()
        }
    }

    /**
     * Only votes counted after this call use the new percentage.
     */
    fun setOneVoteInPercents(percents: Float) {
        loveMeterPreferences.oneVoteInPercents = percents
    }

    /**
     * Applied right away only while CONTENT_SHOWN; otherwise the flag waits for a later call to
     * show its effect.
     */
    fun showOrHideFace(isShow: Boolean) {
        isShowObscureFaceView = isShow
        if (currentContentState == ContentState.CONTENT_SHOWN) {
            updateObscureFaceUI()
        }
    }

    private fun updateObscureFaceUI() {
        // The overlay and the name are toggled in opposite directions, so while the overlay is up
        // the name is hidden, whatever the blind-date flag says.
        findViewById<View>(R.id.sns_next_date_contestant_obscure_view).visibility = if (isShowObscureFaceView) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.sns_next_date_contestant_name).visibility = if (isShowObscureFaceView) View.GONE else View.VISIBLE
    }

    private fun setActionButtonsState(isEnabled: Boolean) {
        findViewById<View>(R.id.sns_next_date_contestant_next_btn).isEnabled = isEnabled
        findViewById<View>(R.id.sns_next_date_contestant_date_btn).isEnabled = isEnabled
    }

    private fun setName(name: String) {
        findViewById<TextView>(R.id.sns_next_date_contestant_name).text = name
    }

    private fun showLoadingWithAvatar(url: String?) {
        setContentState(ContentState.LOADING)
        // A blind round always shows the default image, even when a URL is present; a failed load
        // falls back to the same image through the error option.
        if (url.isNullOrEmpty() || isBlindDateActivated) {
            findViewById<ImageView>(R.id.sns_next_date_contestant_loading_image).setImageResource(R.drawable.sns_ic_default_profile_50)
        } else {
            imageLoader.loadImage(
                    url,
                    findViewById(R.id.sns_next_date_contestant_loading_image),
                    SnsImageLoader.Options.with().centerCrop().rounded().error(R.drawable.sns_ic_default_profile_50).build())
        }
    }

    private fun hideTimer() {
        // Stops both the animated countdown and the text timer and hides the text timer.
        findViewById<NextDateCountdownView>(R.id.animated_timer).cancel()
        countDownTimer?.cancel()
        countDownTimer = null
        hideCountDownTimer()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun hideCountDownTimer() = findViewById<TextView>(R.id.sns_next_date_contestant_timer).gone()

    @SuppressLint("StringFormatInvalid")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getFormattedTime(durationSeconds: Long): String {
        // Minutes are not wrapped at an hour, so 125 seconds gives minutes 2 and seconds 5; 3,700
        // seconds gives 61 and 40.
        val minutes = TimeUnit.SECONDS.toMinutes(durationSeconds)
        val seconds = durationSeconds % 60L
        return resources.getString(R.string.sns_next_date_contestant_timer_format, minutes, seconds)
    }

    private fun playHeartBreakAnimation() {
        // The display manager calls the media listener when the animation ends.
        animationDisplayManager.playAnimation(heartBreakAnimationMedia, heartBreakAnimationMediaListener)
    }

    /**
     * Every state first shows the end-game button and hides the vote button, spinners and waiting
     * texts, then stops the fire animation before the per-state views are set.
     */
    private fun setStreamerContentState(status: ContentState) {
        findViewById<ImageView>(R.id.sns_next_date_contestant_end_game).show()
        findViewById<ImageView>(R.id.sns_next_date_contestant_love_meter_button).gone()
        findViewById<SnsAnimationView>(R.id.sns_next_date_contestant_love_meter_embers_animation).gone()
        findViewById<ProgressBar>(R.id.sns_next_date_contestant_date_btn_loading).gone()
        findViewById<ProgressBar>(R.id.sns_next_date_contestant_next_btn_loading).gone()
        findViewById<TextView>(R.id.sns_next_date_call_to_action_view).gone()
        findViewById<TextView>(R.id.sns_next_date_action_hint).gone()
        findViewById<TextView>(R.id.sns_next_date_waiting_text).gone()

        animationDisplayManager.clearQueue()

        removeLoveOMeterFireAnimation()

        when (status) {
            ContentState.WAITING -> {
                prepareWaitingView()

                findViewById<View>(R.id.sns_next_date_contestant_date_btn).gone()
                findViewById<View>(R.id.sns_next_date_contestant_next_btn).gone()
            }
            ContentState.CONTENT_SHOWN -> {
                findViewById<ImageView>(R.id.sns_next_date_contestant_waiting_loading_bg).gone()
                findViewById<FrameLayout>(R.id.sns_next_date_contestant_loading).gone()

                findViewById<View>(R.id.sns_next_date_contestant_date_btn).show()
                findViewById<View>(R.id.sns_next_date_contestant_next_btn).show()

                findViewById<TextView>(R.id.sns_next_date_contestant_container_pill_next).gone()
                findViewById<View>(R.id.sns_next_date_contestant_dimmed_bg).gone()

                findViewById<RoundedProgressView>(R.id.sns_next_date_contestant_love_meter_progress).show()

                // Surface clicks are attached only once content is shown.
                initContestantClickListener()

                updateBlindDateUI()

                // The queue label is placed under the action buttons in the streamer layout.
                constraintWaitingInQueueLabel(R.id.sns_next_date_action_buttons_container)
            }
            ContentState.LOADING -> {
                findViewById<ImageView>(R.id.sns_next_date_contestant_waiting_loading_bg).show()

                // Show the action buttons
                findViewById<View>(R.id.sns_next_date_contestant_date_btn).show()
                findViewById<View>(R.id.sns_next_date_contestant_next_btn).show()

                findViewById<FrameLayout>(R.id.sns_next_date_contestant_loading).show()

                findViewById<TextView>(R.id.sns_next_date_contestant_container_pill_next).gone()
                findViewById<View>(R.id.sns_next_date_contestant_dimmed_bg).gone()

                findViewById<RoundedProgressView>(R.id.sns_next_date_contestant_love_meter_progress).gone()

                // LOADING means a new contestant, so the buttons are enabled again even if a click
                // had disabled them.
                setActionButtonsState(true)

                updateBlindDateUI()
            }
            ContentState.HEART_BREAK_ANIMATION -> {
                findViewById<ImageView>(R.id.sns_next_date_contestant_waiting_loading_bg).gone()

                // Show the action buttons
                findViewById<View>(R.id.sns_next_date_contestant_date_btn).show()
                findViewById<View>(R.id.sns_next_date_contestant_next_btn).show()

                findViewById<FrameLayout>(R.id.sns_next_date_contestant_loading).gone()

                findViewById<TextView>(R.id.sns_next_date_contestant_container_pill_next).show()
                findViewById<View>(R.id.sns_next_date_contestant_dimmed_bg).show()

                // Buttons stay visible but disabled while the heart-break animation plays; the
                // queue was just cleared, so it is the only animation queued.
                setActionButtonsState(false)
                hideTimer()
                playHeartBreakAnimation()

                findViewById<RoundedProgressView>(R.id.sns_next_date_contestant_love_meter_progress).gone()

                updateBlindDateUI()
            }
            else -> {
            }
        }
    }

    /**
     * Viewers never see the streamer buttons or the obscure overlay, so they are hidden here
     * before the per-state views are set.
     */
    private fun setViewerContentState(status: ContentState) {
        findViewById<View>(R.id.sns_next_date_contestant_date_btn).gone()
        findViewById<ProgressBar>(R.id.sns_next_date_contestant_date_btn_loading).gone()
        findViewById<View>(R.id.sns_next_date_contestant_next_btn).gone()
        findViewById<ProgressBar>(R.id.sns_next_date_contestant_next_btn_loading).gone()
        findViewById<SnsAnimationView>(R.id.sns_next_date_contestant_love_meter_embers_animation).gone()
        findViewById<View>(R.id.sns_next_date_contestant_obscure_view).gone()

        findViewById<TextView>(R.id.sns_next_date_call_to_action_view).gone()
        findViewById<TextView>(R.id.sns_next_date_action_hint).gone()
        findViewById<TextView>(R.id.sns_next_date_waiting_text).gone()

        animationDisplayManager.clearQueue()

        removeLoveOMeterFireAnimation()

        when (status) {
            ContentState.WAITING -> {
                prepareWaitingView()

                updateViewerWaitingUiByCanJoinState()
            }
            ContentState.CONTENT_SHOWN -> {
                findViewById<ImageView>(R.id.sns_next_date_contestant_waiting_loading_bg).gone()
                findViewById<FrameLayout>(R.id.sns_next_date_contestant_loading).gone()

                findViewById<TextView>(R.id.sns_next_date_contestant_container_pill_next).gone()
                findViewById<View>(R.id.sns_next_date_contestant_dimmed_bg).gone()

                findViewById<RoundedProgressView>(R.id.sns_next_date_contestant_love_meter_progress).show()

                // A viewer who is the contestant in the box gets no vote button and no surface
                // click, and the queue label moves under the progress bar instead.
                if (isCurrentUserInBox.orFalse()) {
                    // Switch place of [Label "waiting in queue"] and [LoveOMeter]
                    constraintWaitingInQueueLabel(R.id.sns_next_date_contestant_love_meter_progress)
                } else {
                    findViewById<ImageView>(R.id.sns_next_date_contestant_love_meter_button).show()
                    initContestantClickListener()
                    constraintWaitingInQueueLabel(R.id.sns_next_date_contestant_love_meter_button)
                }

                updateBlindDateUI()
            }
            ContentState.LOADING -> {
                findViewById<ImageView>(R.id.sns_next_date_contestant_waiting_loading_bg).show()

                findViewById<FrameLayout>(R.id.sns_next_date_contestant_loading).show()

                findViewById<TextView>(R.id.sns_next_date_contestant_container_pill_next).gone()
                findViewById<View>(R.id.sns_next_date_contestant_dimmed_bg).gone()

                findViewById<RoundedProgressView>(R.id.sns_next_date_contestant_love_meter_progress).gone()

                findViewById<ImageView>(R.id.sns_next_date_contestant_love_meter_button).gone()

                updateBlindDateUI()
            }
            ContentState.HEART_BREAK_ANIMATION -> {
                findViewById<ImageView>(R.id.sns_next_date_contestant_waiting_loading_bg).gone()

                findViewById<FrameLayout>(R.id.sns_next_date_contestant_loading).gone()

                findViewById<TextView>(R.id.sns_next_date_contestant_container_pill_next).show()
                findViewById<View>(R.id.sns_next_date_contestant_dimmed_bg).show()

                hideTimer()
                playHeartBreakAnimation()

                findViewById<RoundedProgressView>(R.id.sns_next_date_contestant_love_meter_progress).gone()

                findViewById<ImageView>(R.id.sns_next_date_contestant_love_meter_button).gone()

                updateBlindDateUI()
            }
            else -> {
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun updateBlindDateUI() {
        // Only the name follows the blind flag; the avatar and the surface click read the flag on
        // their own.
        findViewById<TextView>(R.id.sns_next_date_contestant_name).visibility = if (isBlindDateActivated) View.GONE else View.VISIBLE
    }

    /**
     * Prepare waiting view which is same for both streamer and viewer
     */
    private fun prepareWaitingView() {
        findViewById<TextView>(R.id.sns_next_date_call_to_action_view).show()

        findViewById<ImageView>(R.id.sns_next_date_contestant_waiting_loading_bg).show()

        findViewById<FrameLayout>(R.id.sns_next_date_contestant_loading).gone()

        findViewById<TextView>(R.id.sns_next_date_contestant_name).gone()

        findViewById<TextView>(R.id.sns_next_date_contestant_container_pill_next).gone()
        findViewById<View>(R.id.sns_next_date_contestant_dimmed_bg).gone()

        findViewById<RoundedProgressView>(R.id.sns_next_date_contestant_love_meter_progress).gone()

        findViewById<ImageView>(R.id.sns_next_date_contestant_love_meter_button).gone()

        // A non-empty queue keeps the label visible while waiting.
        if (isQueueEmpty) {
            findViewById<TextView>(R.id.sns_next_date_streamer_waiting_in_queue).gone()
        }
    }

    private fun updateViewerWaitingUiByCanJoinState() {
        // A viewer who can join sees the hint and call to action; otherwise only the waiting text
        // shows.
        if (isCurrentUserCanJoinGame) {
            findViewById<TextView>(R.id.sns_next_date_waiting_text).gone()
            findViewById<TextView>(R.id.sns_next_date_action_hint).show()
            findViewById<TextView>(R.id.sns_next_date_call_to_action_view).show()
        } else {
            findViewById<TextView>(R.id.sns_next_date_waiting_text).show()
            findViewById<TextView>(R.id.sns_next_date_action_hint).gone()
            findViewById<TextView>(R.id.sns_next_date_call_to_action_view).gone()
        }
    }

    private fun removeLoveOMeterFireAnimation() {
        // Called on every content-state change, so the fire animation never carries over from one
        // state to the next.
        findViewById<LoveOMeterFireAnimationView>(R.id.sns_next_date_contestant_fire_animation_view)
            .stopFireAnimation()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun playLoveMeterClickAnimationInfinitely() {
        findViewById<SnsAnimationView>(R.id.sns_next_date_contestant_love_meter_embers_animation).let {
            // A press while the loop is already playing does not restart it; repeatCount -1 makes
            // it loop until the stop listener hides the view.
            if (!it.isAnimating) {
                it.show()
                // Repeat infinitely
                it.repeatCount = -1
                it.playGiftAnimation(loveMeterClickAnimationMedia)
            }
        }
    }

    private fun playLastLoveMeterClickAnimationAndStop() {
        findViewById<SnsAnimationView>(R.id.sns_next_date_contestant_love_meter_embers_animation).let {
            // The stop listener is added whether or not the animation is running. With repeatCount
            // 1 the first repeat hides the view, so only one cycle is seen.
            it.addAnimatorListener(stopLoveMeterClickAnimationListener)
            if (!it.isAnimating) {
                it.show()
                it.repeatCount = 1
                it.playGiftAnimation(loveMeterClickAnimationMedia)
            }
        }
    }

    /**
     * There's two different layouts in [Streamer&Viewer], but [Label "wairing in queue"] is thr same
     * in UI. So we just move the position between [LoveMeterButton&Progress]
     */
    private fun constraintWaitingInQueueLabel(viewId: Int) {
        val params = findViewById<TextView>(R.id.sns_next_date_streamer_waiting_in_queue).layoutParams as ConstraintLayout.LayoutParams
        // Changes the label's existing layout params object in place; only the top constraint
        // moves.
        params.topToBottom = viewId
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear drops the config subscription but leaves the container usable, so a later initView
        // can subscribe again.
        disposables.clear()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun initContestantClickListener() {
        // The profile click goes to a listener only when both the contestant data and the listener
        // are set.
        surfaceView?.setOnClickListener {
            safeLet(contestantData, listener) { data, contestantListener ->
                if (isBlindDateActivated) {
                    // During a blind round the click reports the contestant instead of opening
                    // them; the stream client id is passed through Strings.fromUnsignedInt.
                    contestantListener.onReportContestantClick(data.userNetworkId, Strings.fromUnsignedInt(data.streamClientId))
                } else {
                    contestantListener.onContestantUserClick(data.userNetworkId, Strings.fromUnsignedInt(data.streamClientId))
                }
            }
        }
    }
}
