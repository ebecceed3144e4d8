/*
 * Shows a one-time next-date info dialog, tracked by a boolean shared preference. showIfNeeded
 * checks the flag, shows the dialog and marks it viewed in the same call. In the layout, the play
 * button reports RESULT_OK to the target fragment and then dismisses, while the close icon only
 * dismisses. Touches outside the panel are ignored.
 */
package io.wondrous.sns.nextdate

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.PreferenceHelper
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.preference.BooleanPreference

class NextDateNueDialog : SnsDialogFragment() {

    companion object {

        const val NEXT_DATE_NUE_VIEWED = "next_date_info_dialog_viewed"

        @JvmStatic
        fun newInstance() = NextDateNueDialog()

        @JvmStatic
        fun showIfNeeded(context: Context, fragmentManager: FragmentManager) {
            val pref = BooleanPreference(PreferenceHelper.getPrefs(context), NEXT_DATE_NUE_VIEWED)
            if (!pref.get()) {
                newInstance().run {
                    setTargetFragment(targetFragment, R.id.sns_request_navigate_to_next_date_tab)
                    show(fragmentManager, NextDateNueDialog::class.java.simpleName)
                }
                // The flag is written as soon as the dialog is shown, so closing it without
                // pressing play still keeps it from appearing again.
                pref.set(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the window title and applies the panel theme before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Sns_Dialog_Panel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_next_date_info_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the info layout's title and message with the next-date strings.
        requireView().findViewById<TextView>(R.id.sns_next_date_info_dialog_title)
                .setText(R.string.sns_next_date_nue_dialog_title)
        requireView().findViewById<TextView>(R.id.sns_next_date_info_dialog_message)
                .setText(R.string.sns_next_date_nue_dialog_message)

        requireView().findViewById<Button>(R.id.sns_next_date_info_dialog_play_btn).setOnClickListener {
            dismissWithResult(Activity.RESULT_OK, null)
        }
        requireView().findViewById<ImageView>(R.id.sns_next_date_info_dialog_close_btn).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the panel do not cancel it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun dismissWithResult(resultCode: Int, result: Intent?) {
        // Notifies the target with the result code and optional intent before dismissing.
        FragmentUtils.notifyTarget(this, resultCode, result)
        dismiss()
    }
}
