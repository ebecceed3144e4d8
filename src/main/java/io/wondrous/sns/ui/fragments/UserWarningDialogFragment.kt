/*
 * Once resumed, this dialog fragment rewires the AlertDialog's negative button to report
 * BUTTON_NEGATIVE with resultIntent to its target through FragmentUtils.notifyTarget.
 */
package io.wondrous.sns.ui.fragments

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.SimpleDialogFragment

class UserWarningDialogFragment : SimpleDialogFragment() {
    override fun onResume() {
        super.onResume()

        val dialog: Dialog? = dialog
        // With no dialog, or one that is not an AlertDialog, the buttons keep their default
        // handling.
        if (dialog !is AlertDialog) {
            return
        }

        // The Button's own listener replaces the default one, so this click reports to the target
        // without dismissing the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener {
                    FragmentUtils.notifyTarget(
                            this,
                            DialogInterface.BUTTON_NEGATIVE,
                            resultIntent
                    )
                }
    }

    class Builder : SimpleDialogFragment.Builder() {
        override fun create(): UserWarningDialogFragment {
            val dialog = UserWarningDialogFragment()
            // The builder's asBundle output becomes the fragment arguments, which are kept when
            // the fragment is re-created.
            dialog.arguments = asBundle()
            return dialog
        }
    }

    companion object {
        @JvmStatic
        fun builder(): UserWarningDialogFragment.Builder {
            return Builder()
        }
    }
}
