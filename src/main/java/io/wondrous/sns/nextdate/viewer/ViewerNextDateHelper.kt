/*
 * Runs the viewer's side of a next-date game inside a live broadcast. It binds the join button and
 * queue-status views from the activity layout, then observes the view model's LiveData streams and
 * turns each emission into a view change, dialog, toast, tooltip or listener call. User choices
 * come back on two paths. Dialog results arrive in onActivityResult, keyed by request ids, and are
 * forwarded to the view model. Clicks on the join container either request a spot or open the
 * leave-line prompt, depending on the queue position. Because broadcastId is lateinit,
 * setCurrentBroadcastId must run before any method that reads it, and dialogs are shown under
 * fixed tags so endNextDateGame can dismiss them by tag.
 */
package io.wondrous.sns.nextdate.viewer

import android.app.Activity
import android.content.Intent
import android.icu.text.MessageFormat
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer

import com.faceunity.FaceDetectionEvent
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import com.meetme.broadcast.VideoStreamer
import com.meetme.util.android.Animations
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Fragments
import com.meetme.util.android.PermissionUtils
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.Toaster
import com.meetme.util.android.Views

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.nextdate.BaseNextDateHelper
import io.wondrous.sns.nextdate.NextDateListener
import io.wondrous.sns.nextdate.NextDateState
import io.wondrous.sns.util.TooltipHelper
import io.wondrous.sns.util.Users

import it.sephiroth.android.library.tooltip.Tooltip

/**
 * Views are looked up with findViewById while the object is built, so it must be created after the
 * activity's content view holding these ids is set. The fields are non-null and are never looked
 * up again.
 */
class ViewerNextDateHelper(
    activity: AppCompatActivity,
    nextDateListener: NextDateListener,
    private val viewModel: ViewerNextDateViewModel,
    private val appSpecifics: SnsAppSpecifics,
    private val tooltipHelper: TooltipHelper
) : BaseNextDateHelper(activity, nextDateListener, viewModel) {

    /**
     * Resolved on first use and reused for every fade. It is converted to Long each time it is
     * passed to the animator.
     */
    private val shortAnimationDuration by lazy { Animations.getAnimationDuration(activity.resources, 0) }
    private val joinBtnContainer: View = activity.findViewById(R.id.sns_next_date_viewer_join_queue_container)
    private val joinLabel: View = activity.findViewById(R.id.sns_next_date_viewer_join_label)
    private val joinHeartImage: View = activity.findViewById(R.id.sns_next_date_viewer_heart)
    private val queueStatusTextView: TextView = activity.findViewById(R.id.sns_next_date_viewer_queue_status)
    private val positionInQueueTextView: TextView = activity.findViewById(R.id.sns_next_date_viewer_position_in_queue)
    /**
     * Read by fetchNextDateStatus, skipLine, voting, joinBroadcastWithActiveGame and
     * updatePosition for a non-zero position. Reading it before setCurrentBroadcastId throws
     * UninitializedPropertyAccessException.
     */
    lateinit var broadcastId: String

    /**
     * Every observer uses the activity as lifecycle owner, so emissions are delivered only while
     * the activity is at least started and stop when it is destroyed.
     */
    init {
        viewModel.joinStatus.observe(activity, Observer { joinStatus ->
            with(joinStatus) {
                // Both statuses shut the viewer out: the heart is disabled, the queue texts are
                // hidden and the listener is told joining is off. Other statuses, such as
                // JOINED_QUEUE or STREAMING_NOW, leave the heart and the queue texts as they were.
                if (this == ViewerJoinStatus.WAS_PARTICIPANT || this == ViewerJoinStatus.DOES_NOT_MATCH_FILTERS) {
                    joinHeartImage.isEnabled = false
                    Views.setVisibility(View.GONE, queueStatusTextView, positionInQueueTextView)
                    nextDateListener.setNextDateUserCanJoinGame(false)
                } else if (this == ViewerJoinStatus.CAN_JOIN) {
                    joinHeartImage.isEnabled = true
                    // A missing position is treated as 0, meaning not in line, which reinstalls
                    // the join click listener.
                    updatePosition(viewModel.positionInQueue.value ?: 0)
                    nextDateListener.setNextDateUserCanJoinGame(true)
                }
                Views.setVisible(this == ViewerJoinStatus.CAN_JOIN, joinLabel)

                // The container fades out only while this user is streaming. Every other status,
                // including WAS_PARTICIPANT, fades it in.
                displayJoinContainerWithAnim(joinStatus != ViewerJoinStatus.STREAMING_NOW)
            }
        })
        viewModel.nextDateConfig.observe(activity, Observer {
        })
        viewModel.currentUserDetails.observe(activity, Observer { })

        viewModel.activateGame.observe(activity, Observer {
            startNextDateGame()
        })

        viewModel.deactivateGame.observe(activity, Observer {
            endNextDateGame()
        })

        viewModel.positionInQueue.observe(activity, Observer { position ->
            updatePosition(position!!)
        })

        viewModel.viewState.observe(activity, Observer { viewState ->
            onGameStateChanged(viewState)
        })

        viewModel.userAddress.observe(activity, Observer { address ->
            processUserAddress(address)
        })

        viewModel.errorResponse.observe(activity, Observer {
            Toaster.toast(activity, R.string.error_unexpected)
        })

        viewModel.showJoinQueueToast.observe(activity, Observer {
            Toaster.toast(activity, R.string.sns_next_date_viewer_join_queue_toast)
        })

        viewModel.filtersErrorDialog.observe(activity, Observer {
            showFiltersErrorDialog()
        })

        viewModel.wasParticipantDialog.observe(activity, Observer {
            showWasParticipantDialog()
        })

        viewModel.hasStreamingPermissionsToJoin.observe(activity, Observer {
            handlePermissionsThenRequestToJoinGame()
        })

        viewModel.connectedContestant.observe(activity, Observer {
            nextDateListener.onChangeActiveGameContestantConnection(it)
        })

        viewModel.leaveQueueDialog.observe(activity, Observer {
            showLeaveLineConfirmationDialog()
        })
        viewModel.leaveGameDialog.observe(activity, Observer {
            showLeaveGameConfirmationDialog()
        })

        viewModel.joinQueueLimitReachedError.observe(activity, Observer {
            Toaster.toast(activity, R.string.sns_next_date_join_line_is_full_error)
        })

        viewModel.nextDateFeature.observe(activity, Observer { nextDateFeature ->
            nextDateListener.onNextDateFeatureUpdated(nextDateFeature)
        })

        viewModel.showJoinTooltip.observe(activity, Observer {
            showJoinButtonTooltip()
        })

        viewModel.hideJoinTooltip.observe(activity, Observer {
            hideJoinButtonTooltip()
        })

        viewModel.skipLineDialog.observe(activity, Observer { position ->
            showSkipLineDialog(position!!)
        })

        viewModel.unsupportedFeatureError.observe(activity, Observer {
            showUnsupportedFeatureToast(activity)
        })

        viewModel.joinLineSnackbar.observe(activity, Observer {
            showJoinLineSnackbar()
        })

        viewModel.prepareContestantVideoView.observe(activity, Observer {
            nextDateListener.prepareContestantVideoView()
        })

        viewModel.blindDateBlurRadiusToApply.observe(activity, Observer {
            nextDateListener.setBlindDateBlurRadius(it!!)
        })

        viewModel.removeBlindDateBlur.observe(activity, Observer {
            nextDateListener.removeBlindDateBlur()
        })

        viewModel.applyFaceTracking.observe(activity, Observer { event ->
            onFaceDetection(event)
        })
    }

    /**
     * When the game is active and the user holds a queue position or is streaming, back is
     * consumed and routed to onCloseBroadcastAsContestant, and returning true marks it handled.
     * For example, position 3 is consumed, while position 0 with CAN_JOIN falls through to the
     * base class.
     */
    override fun onBackPressed(): Boolean {
        val position = viewModel.positionInQueue.value ?: 0
        if (isNextDateActivated()) {
            when {
                position != 0 -> {
                    viewModel.onCloseBroadcastAsContestant()
                    return true
                }
                viewModel.joinStatus.value == ViewerJoinStatus.STREAMING_NOW -> {
                    viewModel.onCloseBroadcastAsContestant()
                    return true
                }
                else -> return super.onBackPressed()
            }
        }
        return super.onBackPressed()
    }

    /**
     * View ids double as request codes. Apart from content guidelines and the success-date
     * animation, each branch acts only on RESULT_OK, so cancelling a dialog changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == R.id.sns_request_content_guidelines_next_date -> {
                // The guidelines fragment is removed whatever the result. The join only happens
                // when it was accepted and the game is still active.
                Fragments.remove(activity.supportFragmentManager, ContentGuidelinesFragment::class.java.simpleName)
                if (resultCode == Activity.RESULT_OK) {
                    if (isNextDateActivated()) {
                        viewModel.joinToQueue(nextDateListener.userId)
                    }
                }
            }
            (requestCode == R.id.sns_request_leave_next_date_queue_dialog ||
                    requestCode == R.id.sns_request_leave_next_date_game_dialog) && resultCode == Activity.RESULT_OK -> {
                // Confirming either the leave-line dialog or the leave-game dialog performs the
                // same queue leave.
                viewModel.leaveDateQueue()
            }
            requestCode == R.id.sns_request_nd_skip_line_dialog && resultCode == Activity.RESULT_OK -> {
                viewModel.skipLine(broadcastId)
            }
            requestCode == R.id.sns_request_success_date_animation_finished -> {
                // Fires whatever the resultCode, because the request only signals that the
                // animation ended.
                nextDateListener.onNextDateSuccessDate()
            }
        }
    }

    /**
     * Called by the host, since it is not an override. A viewer who is queued or streaming gives
     * up that spot when the activity stops.
     */
    fun onStop() {
        if (viewModel.joinStatus.value == ViewerJoinStatus.STREAMING_NOW || viewModel.joinStatus.value == ViewerJoinStatus.JOINED_QUEUE) {
            viewModel.leaveDateQueue()
        }
    }

    /**
     * When activated and a join status is already known, alpha is reset to 0 so the container
     * visibly fades in. If the status is still null, the joinStatus observer shows the container
     * later. The else-if condition is always true when reached.
     */
    override fun setNextDateActivated(isActivated: Boolean) {
        super.setNextDateActivated(isActivated)
        if (isActivated) {
            if (viewModel.joinStatus.value != null) {
                joinBtnContainer.alpha = 0f
                displayJoinContainerWithAnim(true)
            }
            viewModel.onGameActivated()
        } else if (!isActivated) {
            displayJoinContainerWithAnim(false)
        }
    }

    override fun fetchNextDateStatus() {
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "fetchNextDateStatusOnResumeBroadcast - broadcastId: $broadcastId")
        }
        // The server-side status request carries the broadcast, whether the game is active
        // locally, and the current user id.
        viewModel.fetchNextDateGameStatus(broadcastId, isNextDateActivated(), nextDateListener.userId)
    }

    /**
     * Contestant video is stopped only for the active stream contestant. All six tagged dialogs
     * are then dismissed so no stale prompt survives the game, and the base teardown runs last.
     */
    override fun endNextDateGame() {
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "call endNextDateGame")
        }
        if (isUserActiveStreamContestant()) {
            nextDateListener.stopProvidingNextDateContestantVideo()
        }
        FragmentUtils.dismissDialog(activity.supportFragmentManager, LEAVE_DATE_QUEUE_DIALOG)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, FILTERS_ERROR_DIALOG)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, VIEWER_WAS_PARTICIPANT)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, SKIP_LINE_DIALOG)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, SKIP_CANCELED_DIALOG)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, LEAVE_GAME_DIALOG)
        super.endNextDateGame()
    }

    fun setCurrentBroadcastId(broadcastId: String) {
        this.broadcastId = broadcastId
    }

    /**
     * The game is started locally before the view model is told about the channel. isStreamingNow
     * is true only when the contestant's stream client id equals the current user id, so a null
     * contestantData does not match a non-null user id.
     */
    fun joinBroadcastWithActiveGame(data: SnsNextDateFeature) {
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "joinBroadcastWithActiveGame - broadcastId: $broadcastId")
        }
        startNextDateGame()
        viewModel.onJoinBroadcastChannel(
            broadcastId = broadcastId,
            gameData = data.gameData,
            queueCount = data.queueCount,
            isStreamingNow = (data.contestantData?.streamClientId == nextDateListener.userId)
        )
    }

    /**
     * The vote is dropped silently when the broadcaster's network user id is null.
     */
    fun voteForNextDateContestant(votesCount: Int) {
        nextDateListener.broadcasterNetworkUserId?.also {
            viewModel.loveometerVote(votesCount, broadcastId, it)
        }
    }

    fun setCouldParticipate(couldParticipate: Boolean) {
        viewModel.couldParticipate = couldParticipate
    }

    fun fetchBlindDateBlurConfigData(roundTimeLeft: Long) {
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "fetchBlindDateBlurConfigData")
        }
        viewModel.fetchBlindDateBlurConfigData(roundTimeLeft)
    }

    fun resetBlindDateBlurDisposable() {
        viewModel.resetBlindDateBlurDisposable()
    }

    fun leaveDateQueue() {
        viewModel.leaveDateQueue()
    }

    fun isFaceTrackingEnabled(): Boolean = viewModel.isFaceTrackingEnabled()

    fun applyFaceTracking(streamer: VideoStreamer) {
        viewModel.applyFaceTracking(streamer)
    }

    private fun onFaceDetection(faceDetectionEvent: FaceDetectionEvent) {
        // The detection flag is paired with the blur radius the view model currently supplies for
        // face tracking.
        nextDateListener.onFaceDetection(faceDetectionEvent.isFaceDetected, viewModel.getFaceTrackingBlurRadius())
    }

    /**
     * The position encodes the queue state: 0 means not in line, 1 means next, and larger values
     * mean waiting. For example, 4 shows "4th" with the in-line text, subscribes to private
     * metadata, disables swiping, and makes the container open the leave prompt. 0 unsubscribes,
     * re-enables swiping, and makes the container request a join.
     */
    private fun updatePosition(positionInQueue: Int) {
        // An open skip-line offer makes no sense once the user is next or out of line. It is
        // replaced by the skip-canceled notice, which happens only if that dialog is currently
        // present.
        if (positionInQueue <= 1 && Fragments.hasFragment(activity.supportFragmentManager, SKIP_LINE_DIALOG)) {
            FragmentUtils.dismissDialog(activity.supportFragmentManager, SKIP_LINE_DIALOG)
            showSkipCanceledDialog()
        }
        val isPositionNone = positionInQueue == 0
        // Swiping to another broadcast is allowed only while the user holds no queue position.
        nextDateListener.setBroadcastSwipeEnabled(isPositionNone)
        if (isPositionNone) {
            viewModel.unsubscribeFromPrivateMetadata()
            joinBtnContainer.setOnClickListener { viewModel.onJoinRequest() }
            queueStatusTextView.visibility = View.GONE
            positionInQueueTextView.visibility = View.GONE
        } else {
            viewModel.subscribeOnPrivateMetadata(broadcastId)
            joinBtnContainer.setOnClickListener { showLeaveLineConfirmationDialog() }
            queueStatusTextView.visibility = View.VISIBLE
            positionInQueueTextView.visibility = View.VISIBLE
            positionInQueueTextView.text = getOrdinal(positionInQueue)
            if (positionInQueue != 1) {
                queueStatusTextView.setText(R.string.sns_next_date_viewer_status_in_line)
            } else {
                queueStatusTextView.setText(R.string.sns_next_date_viewer_status_you_are_next)
            }
        }
    }

    /**
     * The same animator helper handles both directions, with the target visibility of VISIBLE or
     * GONE deciding the fade.
     */
    private fun displayJoinContainerWithAnim(visible: Boolean) {
        if (visible) {
            Animations.createFadeAnimator(View.VISIBLE, joinBtnContainer, shortAnimationDuration.toLong()).start()
        } else {
            Animations.createFadeAnimator(View.GONE, joinBtnContainer, shortAnimationDuration.toLong()).start()
        }
    }

    /**
     * On API 24 and above, ICU MessageFormat's ordinal rule produces a localized ordinal. Older
     * devices fall back to English suffixes.
     */
    private fun getOrdinal(position: Int): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MessageFormat.format(ORDINAL_FORMAT_PATTERN, position)
        } else {
            getEnglishOrdinal(position)
        }
    }

    /**
     * Numbers whose last two digits are 11 to 13 keep "th". Otherwise the last digit picks the
     * suffix: 1 becomes 1st, 22 becomes 22nd, 12 becomes 12th and 113 becomes 113th.
     */
    private fun getEnglishOrdinal(number: Int): String {
        var suffix = "th"
        if (!(11 <= number % 100 && 13 >= number % 100)) {
            when (number % 10) {
                1 -> suffix = "st"
                2 -> suffix = "nd"
                3 -> suffix = "rd"
            }
        }
        return number.toString() + suffix
    }

    /**
     * Shown without a request code, so dismissing it produces no onActivityResult branch. It
     * cannot be cancelled, so the user must press OK.
     */
    private fun showFiltersErrorDialog() {
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_next_date_viewer_filters_error_title)
            .setMessage(R.string.sns_next_date_viewer_filters_error_body)
            .setPositiveButton(R.string.btn_ok)
            .setCancelable(false)
            .show(activity.supportFragmentManager, FILTERS_ERROR_DIALOG)
    }

    private fun showWasParticipantDialog() {
        // The tag check keeps a re-emitted event from stacking a second copy of this dialog.
        if (Fragments.hasFragment(activity.supportFragmentManager, VIEWER_WAS_PARTICIPANT)) {
            return
        }
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_next_date_viewer_filters_error_title)
            .setMessage(R.string.sns_next_date_viewer_was_participant)
            .setPositiveButton(R.string.btn_ok)
            .setCancelable(false)
            .show(activity.supportFragmentManager, VIEWER_WAS_PARTICIPANT)
    }

    private fun onGameStateChanged(viewState: NextDateState) {
        // Only the location request state triggers work here. Every other state is ignored by this
        // helper.
        when (viewState) {
            NextDateState.USER_LOCATION_REQUEST -> {
                processUserLocation()
            }
            else -> {
            }
        }
    }

    private fun handlePermissionsThenRequestToJoinGame() {
        val activity = activity
        // The permission level picks the path. Never-ask-again opens a go-to-settings prompt under
        // the rationale request id. Denied or never-asked request the streaming permissions again,
        // and available lets the listener continue. The requestPermissions answer is delivered to
        // the activity, not to this helper.
        when (PermissionUtils.getPermissionLevel(activity, *PermissionUtils.STREAMING_PERMISSIONS)) {
            PermissionUtils.PERMISSION_NEVER_ASK_AGAIN -> SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_broadcast_permissions_title)
                .setMessage(activity.resources.getString(R.string.sns_next_date_streaming_permissions_required))
                .setPositiveButton(R.string.sns_broadcast_go_settings)
                .setNegativeButton(R.string.cancel)
                .show(activity.supportFragmentManager, null, R.id.sns_request_permissions_rationale)
            PermissionUtils.PERMISSION_DENIED -> ActivityCompat.requestPermissions(activity, PermissionUtils.STREAMING_PERMISSIONS, PermissionUtils.REQUEST_STREAMING)
            PermissionUtils.PERMISSION_NEVER_ASKED -> {
                // The initial streaming request is recorded before the system prompt is shown.
                PermissionUtils.sawInitialStreamingRequest(activity, false)
                ActivityCompat.requestPermissions(activity, PermissionUtils.STREAMING_PERMISSIONS, PermissionUtils.REQUEST_STREAMING)
            }
            PermissionUtils.PERMISSION_AVAILABLE -> nextDateListener.handleBroadcastVideoPermissions()
        }
    }

    /**
     * The fused client's last known location is used when it exists. A null location (none
     * cached), a failed lookup, or missing location permission all fall back to the address on the
     * user profile. The callbacks run asynchronously after this method returns.
     */
    private fun processUserLocation() {
        if (PermissionUtils.hasLocationPermissions(activity)) {
            val client = LocationServices.getFusedLocationProviderClient(activity)
            client.lastLocation
                .addOnSuccessListener { location ->
                    if (location != null) {
                        viewModel.setUserLocation(location)
                    } else {
                        viewModel.getAddressFromUserProfile()
                    }
                }
                .addOnFailureListener { error ->
                    if (appSpecifics.isDebugging) {
                        Log.w(TAG, "Unable to get user's location", error)
                    }
                    viewModel.getAddressFromUserProfile()
                }
        } else {
            viewModel.getAddressFromUserProfile()
        }
    }

    private fun processUserAddress(address: String) {
        // The profile address is geocoded. If no location can be derived, nothing is set and the
        // game continues without one.
        val location = Users.getLocationFromAddress(activity, address)
        if (location != null) {
            viewModel.setUserLocation(location)
        }
    }

    /**
     * Its positive result reaches onActivityResult under the leave-game request id.
     */
    private fun showLeaveGameConfirmationDialog() {
        activity.modalDialog {
            title = activity.getString(R.string.sns_next_date_end_dialog_title)
            message = activity.getString(R.string.sns_next_date_viewer_leave_game_dialog_body)
            positiveBtn = activity.getString(R.string.sns_btn_yes)
            negativeBtn = activity.getString(R.string.sns_btn_no)
        }.show(activity.supportFragmentManager, LEAVE_GAME_DIALOG, R.id.sns_request_leave_next_date_game_dialog)
    }

    /**
     * Also used as the join container's click action while the user holds a queue position.
     */
    private fun showLeaveLineConfirmationDialog() {
        activity.modalDialog {
            title = activity.getString(R.string.sns_next_date_end_dialog_title)
            message = activity.getString(R.string.sns_next_date_viewer_leave_queue_dialog_body)
            positiveBtn = activity.getString(R.string.sns_next_date_leave_line_btn)
            negativeBtn = activity.getString(R.string.sns_next_date_keep_waiting_btn)
        }.show(activity.supportFragmentManager, LEAVE_DATE_QUEUE_DIALOG, R.id.sns_request_leave_next_date_queue_dialog)
    }

    /**
     * The title embeds the current position as an ordinal. Confirming it reaches onActivityResult,
     * which calls skipLine for the current broadcast.
     */
    private fun showSkipLineDialog(position: Int) {
        SimpleDialogFragment.Builder()
            .setTitle(activity.resources.getString(R.string.sns_next_date_viewer_skip_line_dialog_title, getOrdinal(position)))
            .setMessage(R.string.sns_next_date_viewer_skip_line_dialog_body)
            .setPositiveButton(R.string.sns_next_date_btn_skip_line)
            .setNegativeButton(R.string.sns_bext_date_btn_keep_waiting)
            .show(activity.supportFragmentManager, SKIP_LINE_DIALOG, R.id.sns_request_nd_skip_line_dialog)
    }

    private fun showJoinButtonTooltip() {
        // The tooltip closes on a touch inside or outside it, or after 5000 ms. The shared id lets
        // hideJoinButtonTooltip remove it through the helper.
        val builder = tooltipHelper.createTooltipBuilder(JOIN_BUTTON_TOOLTIP_ID)
            .withStyleId(R.style.Sns_TooltipLayout_NextDate)
            .anchor(joinBtnContainer, Tooltip.Gravity.TOP)
            .withOverlay(true)
            .text(activity.resources, R.string.sns_next_date_join_button_tooltip)
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, true), 5000L)
            .build()
        Tooltip.make(activity, builder).show()
    }

    private fun hideJoinButtonTooltip() {
        tooltipHelper.hideTooltip(JOIN_BUTTON_TOOLTIP_ID)
    }

    private fun showSkipCanceledDialog() {
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_next_date_skip_canceled_dialog_title)
            .setMessage(R.string.sns_next_date_skip_canceled_dialog_body)
            .setPositiveButton(R.string.btn_ok)
            .show(activity.supportFragmentManager, SKIP_CANCELED_DIALOG)
    }

    private fun showUnsupportedFeatureToast(activity: AppCompatActivity) {
        // The message is formatted with the host app's name from the app definition.
        Toaster.toast(activity, activity.getString(R.string.sns_next_date_join_unsupported_feature_error_message, appSpecifics.appDefinition.appName))
    }

    private fun showJoinLineSnackbar() {
        // The join is sent from onDismissed, which runs for any dismissal: timeout after
        // LENGTH_LONG, swipe or replacement. So the user joins the queue once the snackbar goes
        // away, whatever the reason.
        with(Snackbar.make(joinBtnContainer, R.string.sns_next_date_join_the_line_snackbar, Snackbar.LENGTH_LONG)) {
            addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    viewModel.joinToQueue(nextDateListener.userId)
                    super.onDismissed(transientBottomBar, event)
                }
            })
            show()
        }
    }

    /**
     * Dialog tags are shared between the show methods, the tag checks and endNextDateGame's
     * dismissals, so renaming one must keep them all in step.
     */
    companion object {
        private const val TAG = "ViewerNextDateHelper"
        private const val LEAVE_DATE_QUEUE_DIALOG = "leave_date_queue_dialog"
        private const val FILTERS_ERROR_DIALOG = "filters_error_dialog"
        private const val VIEWER_WAS_PARTICIPANT = "viewer_was_participant"
        private const val SKIP_LINE_DIALOG = "skip_line_dialog"
        private const val SKIP_CANCELED_DIALOG = "skip_canceled_dialog"
        private const val LEAVE_GAME_DIALOG = "leave_game_dialog"
        private const val JOIN_BUTTON_TOOLTIP_ID = 11
        /**
         * An ICU ordinal argument, used only on API 24 and above by getOrdinal.
         */
        private const val ORDINAL_FORMAT_PATTERN = "{0,ordinal}"
    }
}
