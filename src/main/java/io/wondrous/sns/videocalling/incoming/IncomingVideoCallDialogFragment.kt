/*
 * Shows an incoming video call invitation as a bottom sheet dialog and turns the user's choices
 * into view model calls. Fields are injected in onAttach, and onViewCreated subscribes handlers to
 * the view model's LiveData streams. Each handler fills in the card, shows a child dialog,
 * snackbar or toast, starts the call activity, or dismisses. The sheet's behavior is captured only
 * once the dialog is shown, so profileBound lets either profile loading or showing happen first
 * and still end with the sheet expanded. Child dialog results return through onActivityResult by
 * request id, and blocking, opting out or declining the settings prompt all end in rejectCall with
 * a reason string.
 */
package io.wondrous.sns.videocalling.incoming

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.Toaster
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class IncomingVideoCallDialogFragment : SnsBottomSheetDialogFragment(), ContextMenuBottomSheet.Listener {

    /**
     * Assigned in the dialog's show listener, so it stays unset until the dialog is shown and the
     * sheet container is found; onRemoteProfileLoaded checks isInitialized before touching it.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /**
     * Set once the profile is bound to the card, so a show listener that runs afterwards opens the
     * sheet expanded instead of collapsed.
     */
    private var profileBound = false

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    @ViewModel
    lateinit var viewModel: IncomingVideoCallViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every injected field is set before any later
        // lifecycle callback reads it.
        fragmentComponent().incomingVideoCallComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.sns_video_calling_invite_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer is bound to viewLifecycleOwner, so no handler runs after the view is
        // destroyed, and handlers can use requireView while they run.
        viewModel.remoteUser.observe(viewLifecycleOwner, Observer(::onRemoteProfileLoaded))
        viewModel.callAccepted.observe(viewLifecycleOwner, Observer(::onCallAccepted))
        viewModel.callRejected.observe(viewLifecycleOwner, Observer(::onCallRejected))
        viewModel.callBlocked.observe(viewLifecycleOwner, Observer(::onCallBlocked))
        viewModel.callAcceptedError.observe(viewLifecycleOwner, Observer(::onCallAcceptedError))
        viewModel.callRejectedError.observe(viewLifecycleOwner, Observer(::onCallRejectedError))
        viewModel.cancelNotification.observe(viewLifecycleOwner, Observer(::onCallCanceled))
        viewModel.blockIncomingCalls.observe(viewLifecycleOwner, Observer(::onBlockedIncomingCalls))
        viewModel.blockIncomingCallsError.observe(viewLifecycleOwner, Observer(::onBlockedIncomingCallsError))
        viewModel.overflowMenu.observe(viewLifecycleOwner, Observer(::onOverflowMenu))
        viewModel.blockedUser.observe(viewLifecycleOwner, Observer(::onBlockedUser))
        viewModel.blockedUserError.observe(viewLifecycleOwner, Observer(::onBlockedUserError))
        viewModel.optedOut.observe(viewLifecycleOwner, Observer(::onOptedOut))
        viewModel.optOutError.observe(viewLifecycleOwner, Observer(::onOptOutError))
        // Turns off cancelling by outside touch; the back key is handled by the dialog's
        // onBackPressed override instead.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // A width of 0 or less falls back to full width; for example a 360dp dimension at
                // density 2 gives a 720 px wide window, while height always matches the parent.
                val screenWidthPx = resources.getDimensionPixelSize(R.dimen.sns_video_calling_invite_card_width)
                window!!.setLayout(if (screenWidthPx > 0) screenWidthPx else WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }

            override fun onBackPressed() {
                // Back does not close the dialog directly; it asks the view model to reject, and
                // dismissal follows from the rejection handlers.
                viewModel.rejectCall("reject")
            }
        }.apply {
            // If the design_bottom_sheet container is not found, bottomSheetBehavior stays unset.
            setOnShowListener { (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.apply {
                    // With the profile already bound, the sheet opens fully and skips the
                    // collapsed state; otherwise it starts collapsed until onRemoteProfileLoaded
                    // expands it.
                    if (profileBound) {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                    } else {
                        state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            } }
        }
    }

    override fun onBottomSheetContextMenuSelected(view: ContextMenuBottomSheet, item: MenuItem): Boolean {
        // Returns true when the item was handled and false for any id this sheet does not know.
        return when (item.itemId) {
            R.id.menu_block_calls -> {
                viewModel.disableAllIncomingCalls()
                true
            }
            R.id.menu_block_user -> {
                viewModel.blockRemoteUser(requireContext())
                true
            }
            R.id.menu_opt_out -> {
                // OPT_OUT_MINUTES of 5 becomes 300 seconds.
                viewModel.optOutForTime(TimeUnit.MINUTES.toSeconds(OPT_OUT_MINUTES))
                true
            }
            else -> false
        }
    }

    override fun onPrepareBottomSheetContextMenu(view: ContextMenuBottomSheet, menu: Menu) {
        // The selected item is the config passed to setSelectedItem in onOverflowMenu; any other
        // type makes this cast throw.
        val config = view.selectedItem as IncomingVideoCallOverflowConfig
        // The block title is formatted with the caller's first name, and the opt-out title with
        // the 5-minute length.
        menu.findItem(R.id.menu_block_user)?.title = getString(R.string.sns_broadcast_block_user, config.firstName)
        menu.findItem(R.id.menu_block_calls)?.isVisible = config.disableOptionEnabled
        menu.findItem(R.id.menu_opt_out)?.run {
            title = getString(R.string.sns_video_calling_opt_out, OPT_OUT_MINUTES)
            isVisible = config.optOutOptionEnabled
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles results of child dialogs shown with these request ids: any result of the error
        // dialog dismisses the card.
        when (requestCode) {
            R.id.sns_request_error_dialog -> dismiss()
            R.id.sns_request_video_calling_chat_settings -> {
                // The settings prompt navigates only on RESULT_OK, but the call is rejected with
                // "block_all" either way.
                if (Activity.RESULT_OK == resultCode) {
                    appSpecifics.navigateToVideoCallSettings(requireActivity())
                }
                viewModel.rejectCall("block_all")
            }
        }
    }

    private fun onRemoteProfileLoaded(profileResult: Result<Profile>) {
        // Null profile data dismisses the card; the buttons get click listeners only here, so
        // before a profile arrives they do nothing.
        profileResult.data?.let { profile ->
            requireView().findViewById<ImageView>(R.id.sns_video_calling_invite_card_overflow_menu)
                    .setOnClickListener { viewModel.showOverflowMenu() }

            requireView().findViewById<ImageView>(R.id.sns_video_calling_invite_card_close_btn)
                    .setOnClickListener { viewModel.rejectCall("reject") }

            requireView().findViewById<ImageView>(R.id.sns_video_calling_invite_card_accept_btn)
                    .setOnClickListener { viewModel.acceptCall() }

            // A failed picture load falls back to the default profile drawable.
            imageLoader.loadImage(profile.profilePicLarge,
                    requireView().findViewById<ImageView>(R.id.sns_video_calling_invite_card_profile_picture),
                    SnsImageLoader.Options.DEFAULT
                            .buildUpon()
                            .error(R.drawable.sns_ic_default_profile_50)
                            .build())

            requireView().findViewById<TextView>(R.id.sns_video_calling_invite_card_name_text)
                    .let {
                        it.text = profile.firstName
                    }
            profileBound = true
            // If the dialog was shown first, the sheet is expanded now; otherwise the show
            // listener reads profileBound and expands it then.
            if (::bottomSheetBehavior.isInitialized) {
                bottomSheetBehavior.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        } ?: dismiss()
    }

    private fun onCallAcceptedError(firstName: String?) {
        // A null first name gives the generic error text; the request id sends the dialog's result
        // to onActivityResult, which dismisses.
        SimpleDialogFragment.Builder()
                .setMessage(if (firstName == null) {
                    getString(R.string.sns_video_calling_error_generic)
                } else {
                    getString(R.string.sns_video_calling_error, firstName)
                })
                .setPositiveButton(R.string.btn_ok)
                .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
                .show(childFragmentManager, DIALOG_TAG_ERROR, R.id.sns_request_error_dialog)
    }

    private fun onCallRejectedError(error: Throwable) {
        if (isDebugging()) {
            Log.e(TAG, "onCallRejectedError", error)
        }
        dismiss()
    }

    private fun onCallAccepted(call: Pair<String, String>) {
        // The pair is read as broadcast id first and token second, and both go into the call
        // activity intent before the card dismisses.
        val (broadcastId, agoraToken) = call
        startActivity(appSpecifics.getVideoCallActivityIntent(requireContext(), broadcastId, agoraToken))
        dismiss()
    }

    /**
     * Expects bottomSheetBehavior to have been set by the show listener.
     */
    private fun onCallRejected(callResponse: VideoCallResponse) {
        if (isDebugging()) {
            Log.i(TAG, "Call was rejected: $callResponse")
        }
        // Removing the callback and making the sheet hideable lets it slide to hidden while the
        // fragment stays alive to host the snackbar.
        bottomSheetBehavior.apply {
            setBottomSheetCallback(null)
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        view?.let {
            // The snackbar offers a shortcut to the video call settings.
            Snackbar.make(it, R.string.sns_video_calling_block_incoming_calls_description, Snackbar.LENGTH_LONG).apply {
                setAction(R.string.sns_video_calling_block_incoming_calls_button) {
                    appSpecifics.navigateToVideoCallSettings(requireActivity())
                }
                addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        // Dismissal waits until the snackbar goes away for any reason, including
                        // its action; the state-loss variant allows this after state has been
                        // saved.
                        dismissAllowingStateLoss()
                    }
                })
                show()
            }
        } ?: dismiss()
    }

    private fun onCallBlocked(callResponse: VideoCallResponse) {
        if (isDebugging()) {
            Log.i(TAG, "Call was rejected with a block: $callResponse")
        }
        dismiss()
    }

    private fun onCallCanceled(callResponse: VideoCallResponse) {
        if (isDebugging()) {
            Log.i(TAG, "Call request was cancelled: $callResponse")
        }
        dismiss()
    }

    /**
     * The success dialog's button result returns through onActivityResult under the settings
     * request id.
     */
    private fun onBlockedIncomingCalls(blocked: Boolean) {
        SimpleDialogFragment.Builder()
                .setMessage(R.string.sns_video_calling_block_incoming_calls_success)
                .setPositiveButton(R.string.sns_video_calling_block_incoming_calls_chat_settings)
                .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
                .show(childFragmentManager, DIALOG_TAG_CHANGE_SETTINGS, R.id.sns_request_video_calling_chat_settings)
    }

    private fun onBlockedIncomingCallsError(error: Throwable) {
        if (isDebugging()) {
            Log.w(TAG, "Block incoming calls request error", error)
        }
        dismiss()
    }

    private fun onOverflowMenu(menuConfig: IncomingVideoCallOverflowConfig) {
        // The config rides along as the sheet's selected item so onPrepareBottomSheetContextMenu
        // can shape the menu.
        ContextMenuBottomSheet.Builder(R.menu.sns_incoming_video_call)
            .setSelectedItem(menuConfig)
            .build()
            .show(childFragmentManager, DIALOG_TAG_OVERFLOW)
    }

    private fun onBlockedUser(firstName: String?) {
        // After the toast the call is rejected with "block_user", which leads to the rejection
        // handlers.
        Toaster.toast(requireActivity(), getString(R.string.block_dialog_message, firstName))
        viewModel.rejectCall("block_user")
    }

    /**
     * Unlike the other errors, this one keeps the card open; the snackbar's retry repeats the
     * block, and with no view nothing is shown.
     */
    private fun onBlockedUserError(error: Throwable) {
        if (isDebugging()) {
            Log.w(TAG, "Block user error", error)
        }
        view?.let {
            Snackbar.make(it, R.string.sns_blocked_users_snack_bar_error, Snackbar.LENGTH_LONG)
                    .setAction(R.string.sns_blocked_users_snack_bar_retry) {
                        viewModel.blockRemoteUser(requireContext())
                    }
                    .show()
        }
    }

    private fun onOptedOut(seconds: Long) {
        // Seconds are shown as whole minutes, e.g. 300 becomes 5, before the call is rejected with
        // "opt_out".
        Toaster.toast(requireActivity(), getString(R.string.sns_video_calling_opt_out_success, TimeUnit.SECONDS.toMinutes(seconds)))
        viewModel.rejectCall("opt_out")
    }

    /**
     * The card stays open; retry sends the same 300-second opt-out again.
     */
    private fun onOptOutError(error: Throwable) {
        if (isDebugging()) {
            Log.w(TAG, "Opt out error", error)
        }
        view?.let {
            Snackbar.make(it, R.string.sns_blocked_users_snack_bar_error, Snackbar.LENGTH_LONG)
                    .setAction(R.string.sns_blocked_users_snack_bar_retry) {
                        viewModel.optOutForTime(TimeUnit.MINUTES.toSeconds(OPT_OUT_MINUTES))
                    }
                    .show()
        }
    }

    private fun isDebugging(): Boolean = appSpecifics.isDebugging

    /**
     * Closing the overflow menu takes no action, so the invitation stays on screen.
     */
    override fun onBottomSheetDismissed(view: ContextMenuBottomSheet) {
        // no-op
    }

    companion object {
        /**
         * These tags tell apart the child dialogs shown in childFragmentManager.
         */
        private const val DIALOG_TAG_OVERFLOW = "IncomingVideoCallDialog.DIALOG_TAG_OVERFLOW"
        private const val DIALOG_TAG_ERROR = "IncomingVideoCallDialog.DIALOG_TAG_ERROR"
        private const val DIALOG_TAG_CHANGE_SETTINGS = "IncomingVideoCallDialog.DIALOG_TAG_CHANGE_SETTINGS"
        private const val TAG = "IncomingVideoCallDialog"
        /**
         * Shared by the menu title, the opt-out request and its retry, so all of them agree on the
         * length.
         */
        const val OPT_OUT_MINUTES = 5L
        const val KEY_VIDEO_CALL = "video_call"

        /**
         * Stores the call response as a Parcelable under KEY_VIDEO_CALL in the new fragment's
         * arguments.
         */
        @JvmStatic
        fun newInstance(videoCallResponse: VideoCallResponse) =
                IncomingVideoCallDialogFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(KEY_VIDEO_CALL, videoCallResponse)
                    }
                }
    }
}
