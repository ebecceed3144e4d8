/*
 * Modal, frameless timeout dialog that offers a retry button and a cancel button. Each button
 * reports a result code to the target fragment through FragmentUtils and then dismisses: retry
 * sends RESULT_OK and cancel sends -2. Outside taps do not close it, so a result is reported only
 * through the buttons or not at all.
 */
package io.wondrous.sns.nextdate.datenight

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.FragmentUtils
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsDialogFragment
import kotlin.jvm.JvmStatic

class DateNightConnectionTimeoutDialog : SnsDialogFragment() {

    companion object {
        const val TAG = "DateNightConnectionTimeoutDialog"

        @JvmStatic
        fun newInstance() = DateNightConnectionTimeoutDialog()

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            newInstance().apply {
                setTargetFragment(targetFragment, R.id.sns_request_date_night_connection_timeout_dialog)
            }.show(fragmentManager, TAG)
        }
    }

    override fun getTheme() = R.style.Sns_ModalDialogTheme_DateNight

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with the date-night theme removes the default dialog frame.
        setStyle(STYLE_NO_FRAME, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_date_night_connection_timeout_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sns_date_night_connection_timeout_dialog_cancel_btn).setOnClickListener {
            dismissWithResult(-2)
        }
        view.findViewById<View>(R.id.sns_date_night_connection_timeout_retry_button).setOnClickListener {
            // RESULT_OK is -1, so the two buttons send distinct codes that the target can tell
            // apart.
            dismissWithResult(RESULT_OK)
        }
    }

    /**
     * Notifies the target before dismissing, so the code is delivered while the dialog is still
     * attached.
     */
    private fun dismissWithResult(resultCode: Int) {
        FragmentUtils.notifyTarget(this, resultCode, null)
        dismiss()
    }
}
