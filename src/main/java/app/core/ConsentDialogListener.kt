/*
 * Drives the consent dialog flow, and the value of action picks the branch for each click. Action
 * 0 accepts the terms. Action 1 opens a follow-up alert whose two buttons get new instances with
 * actions 2 and 3. Action 2 either finishes consent or accepts, and any other action reports
 * refusal. Paths that notify the listener clear the shared ConsentDialog.dialogShown flag first.
 */
package app.core

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.dratatia.miratia.R

// Button handler for the consent dialogs; [action] selects which button this instance serves.
class ConsentDialogListener(val dialog: ConsentDialog, val action: Int) :
  DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface, which: Int) {
    when (action) {
      0 -> {
        ConsentDialog.dialogShown = false
        this.dialog.listener.onTermsAccepted(true)
        dialogInterface.dismiss()
      }
      1 -> {
        // The cast assumes the inflated layout's root is itself a TextView.
        val view = this.dialog.layoutInflater.inflate(R.layout.alert_tos_declined, null)
        val message = view.rootView as TextView
        // Without LinkMovementMethod, the links in the HTML body would show but could not be
        // tapped.
        message.movementMethod = LinkMovementMethod.getInstance()
        val preferences = this.dialog.preferences
        // The non-GDPR body gets two arguments, the base URL plus "/tos/" and the base URL plus
        // "/privacy/".
        message.setText(
          if (preferences.isGdprApplied()) message.context.getString(R.string.gdpr_alert_message)
          else
            Html.fromHtml(
              message.context.getString(
                R.string.tos_decline_dialog_body,
                preferences.getBaseUrl() + "/tos/",
                preferences.getBaseUrl() + "/privacy/"
              )
            )
        )
        // This alert cannot be cancelled, so the user must press one of its two buttons.
        AlertDialog.Builder(dialog.context)
          .setTitle(R.string.gdpr_alert_title)
          .setCancelable(false)
          .setView(view)
          .setPositiveButton(
            if (preferences.isGdprApplied()) R.string.gdpr_alert_positive_btn else R.string.accept_terms_btn,
            ConsentDialogListener(this.dialog, 2)
          )
          .setNegativeButton(
            R.string.delete_account,
            ConsentDialogListener(this.dialog, 3)
          )
          .show()
        dialogInterface.dismiss()
      }
      2 -> {
        // Under GDPR, finishConsent handles completion; the flag and listener are not touched
        // here.
        if (this.dialog.preferences.isGdprApplied()) this.dialog.finishConsent()
        else {
          ConsentDialog.dialogShown = false
          this.dialog.listener.onTermsAccepted(true)
        }
        dialogInterface.dismiss()
      }
      else -> {
        // This branch covers action 3 and any other value, and it reports false.
        ConsentDialog.dialogShown = false
        this.dialog.listener.onTermsAccepted(false)
      }
    }
  }
}
