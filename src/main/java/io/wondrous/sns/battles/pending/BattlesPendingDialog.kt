/*
 * Bottom sheet that waits on a battle challenge and reports at most one status to its target.
 * createInstance stores the instant-challenge and cancelable flags in the arguments, and onCreate
 * and onViewCreated read them back to set cancelability and pick the waiting text. Every way out
 * goes through sendResult: the cancel button, dismiss(status), the timer after the rejection
 * message and a plain dismiss. Its resultSent flag keeps only the first status reported.
 */
package io.wondrous.sns.battles.pending

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meetme.util.android.FragmentUtils
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import io.wondrous.sns.util.AnimatedEllipseTextView
import javax.inject.Inject

/**
 * Shown to a streamer while an outgoing battle challenge waits for an opponent. It reports its
 * outcome to the target's request code as the "BATTLE_PENDING_STATUS" extra: 1 or 2 while the
 * challenge still waits (finding an instant match, waiting on the challenged streamer),
 * [STATUS_CANCELLED] when the streamer cancelled it.
 */
class BattlesPendingDialog : SnsBottomSheetDialogFragment() {

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Set by the first sendResult. Without it, dismiss(status) followed by the onDismiss that the
     * dismissal triggers would report twice, the second time with the pending status instead of
     * the chosen one.
     */
    private var resultSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get(requireContext()).inject(this)
        // Defaults to true when the key is missing. A cancelable dialog can also be closed by back
        // or an outside touch, which ends in onDismiss.
        isCancelable = requireArguments().getBoolean(ARG_CANCELABLE, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.sns_battles_pending_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = view.findViewById<AnimatedEllipseTextView>(R.id.sns_battles_pending_message)
        // An instant challenge (STATUS_FINDING_OPPONENT) shows the finding text; any other
        // challenge shows the waiting text.
        message.setPrecedingText(getString(
                if (pendingStatus() == STATUS_FINDING_OPPONENT) R.string.sns_battles_pending_dialog_finding_opponent
                else R.string.sns_battles_pending_dialog_waiting_opponent))
        message.animateEllipse()
        // Cancel reports STATUS_CANCELLED before closing, so the onDismiss that follows finds
        // resultSent set and adds nothing.
        view.findViewById<View>(R.id.sns_battles_pending_cancel_button).setOnClickListener { dismiss(STATUS_CANCELLED) }
    }

    override fun getTheme() = R.style.Sns_Theme_BattlesPendingDialogStyle

    /**
     * Closing the dialog any other way leaves the challenge waiting.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Reports the pending status (1 or 2, from the arguments) unless dismiss(status) already
        // reported.
        sendResult(pendingStatus())
        super.onDismiss(dialog)
    }

    /**
     * Closes the dialog, reporting [status] to the target.
     */
    fun dismiss(status: Int) {
        sendResult(status)
        // Allows state loss so the call does not throw when it runs after the host has saved its
        // state. The delayed call from showChallengeRejectedMessageAndDismiss can run that late.
        dismissAllowingStateLoss()
    }

    /**
     * Tells the streamer that the challenge was rejected, then closes.
     */
    fun showChallengeRejectedMessageAndDismiss() {
        val view = view
        // With no view yet or any more there is nothing to show, so the challenge is reported
        // cancelled at once.
        if (view == null) {
            dismiss(STATUS_CANCELLED)
            return
        }
        view.findViewById<View>(R.id.sns_battles_pending_message).visibility = View.INVISIBLE
        // Cancel is disabled so the rejection text stays up for the full delay instead of being
        // closed early by the button.
        view.findViewById<View>(R.id.sns_battles_pending_cancel_button).isEnabled = false
        view.findViewById<TextView>(R.id.sns_battles_challenge_rejected_message).apply {
            setText(R.string.sns_battles_challenge_rejected)
            visibility = View.VISIBLE
        }
        // After REJECTED_MESSAGE_DURATION (2000 ms) the dialog reports STATUS_CANCELLED and
        // closes, so to the target a rejection looks the same as a user cancel.
        view.postDelayed({ dismiss(STATUS_CANCELLED) }, REJECTED_MESSAGE_DURATION)
    }

    /**
     * Read from the arguments on each call rather than stored: true gives STATUS_FINDING_OPPONENT
     * (1), and false or a missing key gives STATUS_WAITING_OPPONENT (2).
     */
    private fun pendingStatus() =
            if (requireArguments().getBoolean(ARG_INSTANT_CHALLENGE)) STATUS_FINDING_OPPONENT else STATUS_WAITING_OPPONENT

    private fun sendResult(status: Int) {
        if (!resultSent) {
            resultSent = true
            // RESULT_OK is passed in every case; only the status extra tells the outcomes apart.
            FragmentUtils.notifyTarget(this, Activity.RESULT_OK, Intent().putExtra(EXTRA_STATUS, status))
        }
    }

    companion object {
        private const val ARG_INSTANT_CHALLENGE = "BattlesPendingDialog.ARG_INSTANT_CHALLENGE"
        private const val ARG_CANCELABLE = "BattlesPendingDialog.ARG_CANCELABLE"
        private const val EXTRA_STATUS = "BATTLE_PENDING_STATUS"
        private const val REJECTED_MESSAGE_DURATION = 2000L

        const val STATUS_FINDING_OPPONENT = 1
        const val STATUS_WAITING_OPPONENT = 2
        const val STATUS_CANCELLED = 3

        /**
         * Lets Java callers write BattlesPendingDialog.createInstance(...) without going through
         * Companion.
         */
        @JvmStatic
        fun createInstance(isInstantChallenge: Boolean, cancelable: Boolean) = BattlesPendingDialog().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_INSTANT_CHALLENGE, isInstantChallenge)
                putBoolean(ARG_CANCELABLE, cancelable)
            }
        }
    }
}
