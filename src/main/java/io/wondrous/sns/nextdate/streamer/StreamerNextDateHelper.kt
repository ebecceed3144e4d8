/*
 * Runs the streamer's side of a Next Date game during a broadcast. It wires the streamer menu
 * buttons to StreamerNextDateViewModel, observes the view model's LiveData to update the menu,
 * prompts panel, dialogs and toasts, and reports outcomes to NextDateListener. A game starts
 * through startNextDateGame, and the view model's gameId emission then runs the base class start.
 * Ending goes through a confirmation dialog whose activity result calls viewModel.endGame, and
 * endGameSuccess then closes dialogs and clears prompts. Three stored boolean preferences keep the
 * info dialog and two tooltips from reappearing once shown.
 */
package io.wondrous.sns.nextdate.streamer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.PreferenceHelper
import com.meetme.util.android.Toaster
import com.meetme.util.android.Views
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.nextdate.BaseNextDateHelper
import io.wondrous.sns.nextdate.NextDateListener
import io.wondrous.sns.nextdate.SuccessDateDialog
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.ui.drawables.NextDateBroadcastState
import io.wondrous.sns.ui.views.SnsStreamerMenuView
import io.wondrous.sns.util.TooltipHelper
import io.wondrous.sns.util.extensions.orFalse
import it.sephiroth.android.library.tooltip.Tooltip

class StreamerNextDateHelper(
    activity: AppCompatActivity,
    nextDateListener: NextDateListener,
    private val broadcastId: String,
    private val viewModel: StreamerNextDateViewModel,
    private val streamerMenu: SnsStreamerMenuView,
    private val appSpecifics: SnsAppSpecifics
) : BaseNextDateHelper(activity, nextDateListener, viewModel) {

    companion object {

        private const val TAG = "StreamerNextDateHelper"

        /**
         * Milliseconds before a tooltip closes by itself, passed to its close policy in
         * createTooltip.
         */
        private const val TOOLTIP_DURATION = 3000L

        private const val PREF_KEY_NEXT_DATE_HAS_SEEN_INFO_DIALOG = "key_next_date_has_seen_info_dialog"
        private const val PREF_KEY_NEXT_DATE_HAS_SEEN_START_TOOLTIP = "key_next_date_has_seen_start_tooltip"
        private const val PREF_KEY_NEXT_DATE_HAS_SEEN_SETTINGS_TOOLTIP = "key_next_date_has_seen_settings_tooltip"

        /**
         * Fragment tag used both to show the end-game confirmation in showEndGameDialog and to
         * dismiss it in endNextDateGame.
         */
        private const val END_GAME_DIALOG = "end_game_dialog"

        /**
         * Ids handed to TooltipHelper so the start and settings tooltips are built as separate
         * tooltips.
         */
        private const val ID_NEXT_DATE_START_TOOLTIP = 1
        private const val ID_NEXT_DATE_SETTINGS_TOOLTIP = 2

        /**
         * The hide animation shrinks the prompts panel to this scale while it fades out.
         */
        private const val ANIMATION_SCALE_X_Y = .2f
        private const val DEFAULT_SCALE_X_Y = 1F
        private const val MIN_ALPHA = 0F
        private const val MAX_ALPHA = 1F
        /**
         * Chat alpha applied while prompts are on screen; MAX_ALPHA restores it when they hide.
         */
        private const val CHAT_ALPHA_TRANSPARENT = .5f
    }

    /**
     * Looked up in the activity's layout during construction, so the content view must already
     * include this id.
     */
    private val promptsRecyclerView: RecyclerView = activity.findViewById(R.id.sns_next_date_prompts)
    /**
     * Set when the streamer closes a prompt card and cleared only on deactivation, so
     * onContestantStart does not reopen prompts the streamer dismissed.
     */
    private var hasStreamerClosedPrompts = false

    private val hasSeenInfoDialogPreference = BooleanPreference(
        PreferenceHelper.getPrefs(activity),
        PREF_KEY_NEXT_DATE_HAS_SEEN_INFO_DIALOG
    )
    private val hasSeenStartTooltipPreference = BooleanPreference(
        PreferenceHelper.getPrefs(activity),
        PREF_KEY_NEXT_DATE_HAS_SEEN_START_TOOLTIP
    )
    private val hasSeenSettingsTooltipPreference = BooleanPreference(
        PreferenceHelper.getPrefs(activity),
        PREF_KEY_NEXT_DATE_HAS_SEEN_SETTINGS_TOOLTIP
    )

    /**
     * Built on first use, so the screen width and panel height they read are fixed at that moment
     * for later runs.
     */
    private val showPromptsAnimator by lazy { createShowPromptsAnimator() }
    private val hidePromptsAnimator by lazy { createHidePromptsAnimator() }

    init {
        // When a game is active the button opens the filter dialog; otherwise a game starts only
        // if the listener allows it.
        streamerMenu.nextDateView.setOnClickListener {
            streamerMenu.close()
            if (isNextDateActivated()) {
                viewModel.showGameFilterDialog()
            } else if (nextDateListener.canStartNextDate()) {
                startNextDateGame()
            }
        }
        streamerMenu.nextDatePromptView.setOnClickListener {
            // Comparing with true treats a not-yet-set null value as hidden, so the first tap
            // shows prompts.
            if (true == viewModel.promptsVisibility.value) {
                viewModel.hideGamePrompts()
            } else {
                viewModel.showGamePrompts()
            }
        }

        viewModel.nextDateConfig.observe(activity) { config ->
            streamerMenu.showNextDatePrompt(config?.promptsEnabled)
        }

        viewModel.promptsVisibility.observe(activity) { isVisible ->
            if (isVisible) {
                // Skips the slide-in if the panel is already visible, so a repeated true value
                // does not restart it; hiding always runs.
                if (promptsRecyclerView.visibility != View.VISIBLE) {
                    showPromptsAnimated()
                    nextDateListener.setBroadcastChatAlpha(CHAT_ALPHA_TRANSPARENT)
                }
            } else {
                hidePromptsAnimated()
                nextDateListener.setBroadcastChatAlpha(MAX_ALPHA)
            }
        }

        // A new game id means the server started the game: re-enables the button disabled by
        // startNextDateGame and calls the base start, bypassing this class's info-dialog check.
        viewModel.gameId.observe(activity) {
            streamerMenu.nextDateView.isEnabled = true
            super.startNextDateGame()
        }

        viewModel.filterDialog.observe(activity) { gameId ->
            StreamerNextDateFilterDialogFragment.showDialog(activity.supportFragmentManager, gameId)
        }

        viewModel.endGameSuccess.observe(activity) {
            endNextDateGame()
        }

        viewModel.acceptDateSuccess.observe(activity) { users ->
            SuccessDateDialog.show(activity.supportFragmentManager, users.broadcasterPhoto, users.participantPhoto, true)
        }

        viewModel.acceptDateError.observe(activity) {
            nextDateListener.hideNextDateContestantDateLoading()
            showGeneralError()
        }

        viewModel.dateDuplicatesError.observe(activity) { contestantDisplayName ->
            nextDateListener.hideNextDateContestantDateLoading()
            Toaster.toast(
                activity,
                activity.getString(R.string.sns_next_date_streamer_date_duplicates_error, contestantDisplayName)
            )
        }

        viewModel.nextRequestFinished.observe(activity) {
            // The contestant next-loading indicator is left in place while
            // heartBreakAnimationStatus is 1.
            if (heartBreakAnimationStatus != 1) {
                nextDateListener.hideNextDateContestantNextLoading()
            }
        }

        // A failed start resets the menu to its idle state.
        viewModel.startError.observe(activity) {
            this.doOnStartGameError(activity)
        }

        viewModel.errorResponse.observe(activity) {
            showGeneralError()
        }

        viewModel.queueCount.observe(activity) { queueCount ->
            nextDateListener.onQueueUpdated(queueCount)
        }

        viewModel.nextDateFeature.observe(activity) { feature ->
            nextDateListener.onNextDateFeatureUpdated(feature)
        }

        viewModel.connectedContestant.observe(activity) { contestant ->
            nextDateListener.onChangeActiveGameContestantConnection(contestant)
        }
        // A server-side restart ends the current game locally and leaves the button disabled until
        // the next gameId emission.
        viewModel.restartGame.observe(activity) {
            this.doOnRestartGame(activity)
        }
        viewModel.promptsList.observe(activity) { promptsList ->
            setPrompts(promptsList)
        }

        initNextDatePromptsRecycler()
    }

    /**
     * Routes results from this helper's dialogs by request code; unknown codes fall through to the
     * base class only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Runs startNextDateGame again, so the info-dialog check applies once more before the
            // game is requested.
            requestCode == R.id.sns_request_next_date_play_game && resultCode == RESULT_OK ->
                startNextDateGame()
            requestCode == R.id.sns_request_end_next_date_game_dialog -> {
                // A cancelled confirmation leaves the game running.
                if (resultCode == RESULT_OK) {
                    viewModel.endGame(broadcastId)
                }
            }
            // Handled whatever the result code, clearing the date loading state once the success
            // animation has finished.
            requestCode == R.id.sns_request_success_date_animation_finished -> {
                nextDateListener.hideNextDateContestantDateLoading()
                nextDateListener.onNextDateSuccessDate()
            }
            // orFalse turns a missing intent or extra into false, so only a filter dialog that
            // asked for a restart triggers one.
            requestCode == R.id.sns_request_next_date_filter_dialog &&
                    resultCode == RESULT_OK &&
                    data?.getBooleanExtra("filters_restart_game", false).orFalse() -> {
                if (appSpecifics.isDebugging()) {
                    Log.v(TAG, "call restarting of a game")
                }
                viewModel.restartGame(broadcastId)
            }
        }
    }

    /**
     * While a game is active, back opens the end-game confirmation and consumes the event; the
     * game ends only after confirmation.
     */
    override fun onBackPressed(): Boolean {
        if (isNextDateActivated()) {
            showEndGameDialog()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Deactivation hides prompts at once without animation and clears hasStreamerClosedPrompts, so
     * the next game shows prompts automatically again.
     */
    override fun setNextDateActivated(isActivated: Boolean) {
        super.setNextDateActivated(isActivated)
        if (isActivated) {
            streamerMenu.nextDateView.setImageLevel(NextDateBroadcastState.NEXT_DATE_SETTINGS.ordinal)
        } else {
            streamerMenu.nextDateView.setImageLevel(NextDateBroadcastState.NEXT_DATE_INACTIVE.ordinal)
            Views.setVisible(false, promptsRecyclerView)
            hasStreamerClosedPrompts = false
        }
    }

    override fun fetchNextDateStatus() {
        if (appSpecifics.isDebugging()) {
            Log.v(TAG, "fetchNextDateStatusOnResumeBroadcast - broadcastId: $broadcastId")
        }

        // Nothing is fetched when the listener has no broadcaster network user id.
        nextDateListener.getBroadcasterNetworkUserId()?.let {
            viewModel.fetchNextDateGameStatus(
                    broadcastId,
                    it,
                    isNextDateActivated(),
                    nextDateListener.getUserId())
        }
    }

    /**
     * On the first call this only shows the info dialog and marks it seen, without starting a
     * game; later calls disable the button and request the start until gameId or startError
     * re-enables it.
     */
    override fun startNextDateGame() {
        if (hasSeenInfoDialogPreference.get()) {
            streamerMenu.nextDateView.isEnabled = false
            viewModel.startGame(broadcastId)
        } else {
            StreamerNextDateInfoDialog.show(activity.supportFragmentManager)
            hasSeenInfoDialogPreference.set(true)
        }
    }

    /**
     * Besides the base teardown, dismisses every dialog this helper may have opened and drops the
     * prompts adapter.
     */
    override fun endNextDateGame() {
        super.endNextDateGame()
        StreamerNextDateInfoDialog.dismissIfNeed(activity)
        StreamerNextDateFilterDialogFragment.dismissIfNeed(activity)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, END_GAME_DIALOG)
        resetPrompts()
    }

    /**
     * Each new contestant reopens prompts unless the streamer closed them earlier in this game.
     */
    override fun onContestantStart(message: NextDateContestantStartMessage) {
        super.onContestantStart(message)
        if (!hasStreamerClosedPrompts) {
            viewModel.showGamePrompts()
        }
    }

    fun nextContestant(reason: NextDateContestantEndReason) {
        viewModel.nextContestant(reason)
    }

    fun acceptDate() {
        viewModel.acceptDate()
    }

    /**
     * Returns true when the confirmation dialog was shown, otherwise whatever the base back
     * handling returns.
     */
    fun endGame(): Boolean {
        return onBackPressed()
    }

    /**
     * Shows the tooltip and sets the flag in the same step, so it appears only while the stored
     * flag is still false.
     */
    fun showNextDateSettingsTooltip() {
        if (!hasSeenSettingsTooltipPreference.get()) {
            Tooltip.make(
                activity,
                createTooltip(ID_NEXT_DATE_SETTINGS_TOOLTIP, R.string.sns_next_date_settings_tooltip)
            ).show()
            hasSeenSettingsTooltipPreference.set(true)
        }
    }

    fun showNextDateStartTooltip() {
        if (!hasSeenStartTooltipPreference.get()) {
            Tooltip.make(
                activity,
                createTooltip(ID_NEXT_DATE_START_TOOLTIP, R.string.sns_next_date_start_game_tooltip)
            ).show()
            hasSeenStartTooltipPreference.set(true)
        }
    }

    fun acceptRound(broadcastId: String) {
        viewModel.acceptRound(broadcastId)
    }

    /**
     * Re-enables the button, deactivates the game and tells the streamer the start failed.
     */
    private fun doOnStartGameError(activity: AppCompatActivity) {
        streamerMenu.nextDateView.isEnabled = true
        setNextDateActivated(false)
        Toaster.toast(activity, R.string.sns_next_date_start_error)
    }

    /**
     * Disables the button and ends the game locally; the next gameId emission re-enables it.
     */
    private fun doOnRestartGame(activity: AppCompatActivity) {
        streamerMenu.nextDateView.isEnabled = false
        Toaster.toast(activity, R.string.sns_next_date_restart_game_in_progress, Toast.LENGTH_SHORT)
        endNextDateGame()
    }

    /**
     * Anchors the tooltip above the next date button, with no overlay; a touch inside or outside
     * closes it, as does the TOOLTIP_DURATION timeout.
     */
    private fun createTooltip(tooltipId: Int, textResId: Int): Tooltip.Builder {
        return TooltipHelper().createTooltipBuilder(tooltipId)
            .withStyleId(R.style.Sns_TooltipLayout_NextDate)
            .anchor(streamerMenu.nextDateView, Tooltip.Gravity.TOP)
            .withOverlay(false)
            .text(activity.resources, textResId)
            .closePolicy(
                Tooltip.ClosePolicy()
                    .insidePolicy(true, false)
                    .outsidePolicy(true, false), TOOLTIP_DURATION
            )
            .build()
    }

    /**
     * Fixed size and no item animator keep swaps quiet; the snap helper settles one prompt card in
     * place per swipe.
     */
    private fun initNextDatePromptsRecycler() {
        promptsRecyclerView.setHasFixedSize(true)
        promptsRecyclerView.itemAnimator = null

        PagerSnapHelper().attachToRecyclerView(promptsRecyclerView)
    }

    private fun setPrompts(list: List<String>) {
        // A fresh adapter replaces the old one for each list; its close callback marks prompts as
        // dismissed before hiding them.
        promptsRecyclerView.adapter = StreamerPromptsAdapter(list, object : OnItemClickListener {
            override fun onCloseClicked(item: View) {
                hasStreamerClosedPrompts = true
                viewModel.hideGamePrompts()
            }
        })
    }

    private fun resetPrompts() {
        promptsRecyclerView.adapter = null
    }

    private fun showGeneralError() {
        Toaster.toast(activity, R.string.sns_blocked_users_snack_bar_error)
    }

    private fun hidePromptsAnimated() {
        hidePromptsAnimator.start()
    }

    private fun showPromptsAnimated() {
        // Visibility is set before starting so the slide-in is drawn from its first frame.
        promptsRecyclerView.visibility = View.VISIBLE
        showPromptsAnimator.start()
    }

    /**
     * Slides the panel in from the right edge by the full screen width, slightly overshooting; on
     * a 1080 px wide screen translationX runs from 1080 to 0.
     */
    private fun createShowPromptsAnimator(): Animator {
        val metrics = activity.resources.displayMetrics
        val screenWidth = metrics.widthPixels.toFloat()

        return ObjectAnimator.ofFloat(promptsRecyclerView, View.TRANSLATION_X, screenWidth, 0f)
            .apply {
                interpolator = OvershootInterpolator(1.0f)
            }
    }

    /**
     * Drops the panel by its own height while fading to 0 and shrinking to 0.2 scale, all at once.
     */
    private fun createHidePromptsAnimator(): Animator = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(promptsRecyclerView, View.TRANSLATION_Y, 0.0f, promptsRecyclerView.height.toFloat()),
            ObjectAnimator.ofFloat(promptsRecyclerView, View.ALPHA, MAX_ALPHA, MIN_ALPHA),
            ObjectAnimator.ofFloat(promptsRecyclerView, View.SCALE_X, DEFAULT_SCALE_X_Y, ANIMATION_SCALE_X_Y),
            ObjectAnimator.ofFloat(promptsRecyclerView, View.SCALE_Y, DEFAULT_SCALE_X_Y, ANIMATION_SCALE_X_Y)
        )
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // Hides the panel, then restores position, alpha and scale so the next slide-in
                // starts from full size and opacity.
                promptsRecyclerView.visibility = View.GONE
                promptsRecyclerView.translationY = 0.0f
                promptsRecyclerView.alpha = 1f
                promptsRecyclerView.scaleX = DEFAULT_SCALE_X_Y
                promptsRecyclerView.scaleY = DEFAULT_SCALE_X_Y
            }
        })
    }

    /**
     * The chosen button returns through onActivityResult with the end-game request code, where a
     * positive result calls viewModel.endGame.
     */
    private fun showEndGameDialog() {
        modalDialog(activity) {
            title = activity.getString(R.string.sns_next_date_streamer_end_dialog_title)
            message = activity.getString(R.string.sns_next_date_streamer_end_dialog_body)
            positiveBtn = activity.getString(R.string.sns_next_date_streamer_end_dialog_pos_btn)
            negativeBtn = activity.getString(R.string.sns_cancel)
        }.show(
            activity.supportFragmentManager,
            END_GAME_DIALOG,
            R.id.sns_request_end_next_date_game_dialog
        )
    }
}
