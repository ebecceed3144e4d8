/*
 * Shows an overlay with a share button and a "not now" button. Tapping share disables the button
 * and asks the view model to share a Snapchat sticker, using the description kept in the
 * arguments. That work subscribes on an IO thread and is observed on the main thread. Success
 * removes the overlay; failure shows an error dialog, and a result carrying that dialog's request
 * code also removes it. The listener gets true when the view is created and false just before
 * removal.
 */
package com.selvetor.virality

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.meetme.util.android.SimpleDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment

import javax.inject.Inject

/**
 * Displays an overlay inviting the user to share to Snapchat.
 * To launch this fragment, use [newInstance]
 */
class SnapchatSharingOverlayFragment : SnsDaggerFragment<SnapchatSharingOverlayFragment>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Lazily created view model handling the Snapchat sharing
     */
    private val snapchatSharingViewModel by lazy {
        // The view model is scoped to this fragment and is first read on a share tap, so injection
        // through createInjector must have filled viewModelFactory by then.
        ViewModelProviders.of(this, viewModelFactory).get(SnapchatSharingViewModel::class.java)
    }

    /**
     * Notified when the overlay is displayed and when it is removed.
     */
    var listener: Listener? = null

    override fun createInjector(): SnsInjector<SnapchatSharingOverlayFragment> {
        return SnsInjector { snsComponent().inject(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_snapchat_sharing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.sns_snapchat_sharing_button).setOnClickListener {
            // Disabling the button blocks a second tap from starting a parallel share; nothing
            // here enables it again, so after a failure it stays disabled until the overlay goes
            // away.
            it.isEnabled = false
            // If the arguments or the key are absent, null is passed as the description.
            addDisposable(snapchatSharingViewModel.shareSnapchatSticker(arguments?.getString(ARG_DESCRIPTION))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSnapchatStickerSent() }, { onSnapchatStickerFailed(it) }))
        }

        requireView().findViewById<TextView>(R.id.sns_snapchat_not_now_button).setOnClickListener {
            removeSelf()
        }

        // A listener assigned after onViewCreated misses this call and only hears the later false
        // from removeSelf.
        listener?.onSnapchatSharingOverlayDisplayed(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This request code is the same id passed when showing the failure dialog, so a result for
        // that dialog closes the overlay.
        if (requestCode == R.id.sns_snapchat_share_live_failed) {
            removeSelf()
        }
    }

    private fun onSnapchatStickerSent() {
        // Logging happens only when the app reports debugging; the outcome is the same either way.
        if (appSpecifics.isDebugging) Log.i(TAG, "Sent Snap Message Successfully!")
        removeSelf()
    }

    private fun onSnapchatStickerFailed(error: Throwable) {
        if (appSpecifics.isDebugging) Log.w(TAG, "Snap Message not sent", error)
        SimpleDialogFragment.Builder()
            .setMessage(R.string.sns_generic_error)
            .setPositiveButton(R.string.btn_ok)
            .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
            .show(childFragmentManager, DIALOG_TAG_SNAPCHAT_SHARE_FAILED, R.id.sns_snapchat_share_live_failed);
    }

    private fun removeSelf() {
        listener?.onSnapchatSharingOverlayDisplayed(false)
        // The listener is told false before the removal is committed, while the fragment is still
        // attached.
        requireFragmentManager().beginTransaction()
            .remove(this)
            .commit()
    }

    interface Listener {
        fun onSnapchatSharingOverlayDisplayed(displayed: Boolean)
    }

    companion object {

        private const val DIALOG_TAG_SNAPCHAT_SHARE_FAILED = "SnapchatSharingOverlay.DIALOG_TAG_SNAPCHAT_SHARE_FAILED"

        const val TAG_FRAGMENT_SNAPCHAT_OVERLAY = "fragment_snapchat_overlay"

        private const val TAG = "SnapchatSharingOverlay"
        /**
         * The key is prefixed with TAG, giving "SnapchatSharingOverlay.arguments.description".
         */
        private const val ARG_DESCRIPTION = "$TAG.arguments.description"

        /**
         * Simple wrapped up to create a [SnapchatSharingOverlayFragment]
         */
        @JvmStatic
        fun newInstance(description: String?): SnapchatSharingOverlayFragment {
            return SnapchatSharingOverlayFragment().apply {
                // The description may be null and is stored in the arguments bundle rather than a
                // field, so it survives fragment re-creation.
                arguments = Bundle().apply { putString(ARG_DESCRIPTION, description) }
            }
        }
    }
}
