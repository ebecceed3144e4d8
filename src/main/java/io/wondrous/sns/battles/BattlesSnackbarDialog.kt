/*
 * Bottom sheet dialog used like a snackbar: it shows a message taken from its arguments and
 * dismisses itself after a delay. Callers build it through the companion factories, which store
 * the message and duration in the arguments. dismissAndShow swaps out any instance already added
 * under the class's simple-name tag. The delayed dismiss is posted on the view in onViewCreated
 * and removed in onDestroyView.
 */
package io.wondrous.sns.battles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.meetme.util.android.Bundles

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment

class BattlesSnackbarDialog : SnsBottomSheetDialogFragment() {

    /**
     * Kept as one instance so onDestroyView removes exactly the callback that onViewCreated
     * posted.
     */
    private val dismissRunnable = Runnable { dismiss() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.sns_battles_snackbar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the dim flag so the screen behind the sheet stays undimmed, as with a snackbar.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Without arguments no message is set and no dismiss is posted, so the dialog stays until
        // dismissed elsewhere.
        arguments?.let { args ->
            val message = args.getString(ARG_MESSAGE)
            // Falls back to 5000 ms when the arguments hold no duration.
            val duration = args.getLong(ARG_DURATION, DEFAULT_DURATION)
            view.findViewById<TextView>(R.id.sns_battles_snackbar_message).text = message
            view.postDelayed(dismissRunnable, duration)
        }
    }

    override fun onDestroyView() {
        // Removing the callback here keeps dismiss from running after the view is gone.
        view?.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }

    override fun getTheme() = R.style.Sns_Theme_BattlesPendingDialogStyle

    companion object {
        private const val DEFAULT_DURATION = 5_000L
        private const val ARG_MESSAGE = "BattlesSnackbarDialog.ARG_MESSAGE"
        private const val ARG_DURATION = "BattlesSnackbarDialog.ARG_DURATION"

        @JvmStatic
        fun createInstance(message: String, durationInMs: Long) = BattlesSnackbarDialog().apply {
            arguments = Bundles.builder()
                .putString(ARG_MESSAGE, message)
                .putLong(ARG_DURATION, durationInMs)
                .build()
        }

        @JvmStatic
        fun createInstance(message: String) = createInstance(message, DEFAULT_DURATION)

        @JvmStatic
        fun dismissAndShow(message: String, durationInMs: Long, manager: FragmentManager) {
            val dialog = createInstance(message, durationInMs)

            (manager.findFragmentByTag(BattlesSnackbarDialog::class.java.simpleName) as? BattlesSnackbarDialog)?.run {
                dismissAllowingStateLoss()
            }

            manager.beginTransaction()
                .add(dialog, BattlesSnackbarDialog::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }
}
