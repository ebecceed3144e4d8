/*
 * One click listener type whose behaviour is picked by kind. Depending on kind, it clears a field,
 * refreshes a dropdown, opens the system settings page for this app, dismisses an alert, finishes
 * a screen, toggles password masking, runs a copy callback, or opens either a note editor or an
 * upgrade prompt. target is read only inside the chosen branch, and nothing is stored between
 * clicks.
 */
package app.core

import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import com.chuckerteam.chucker.internal.ui.MainActivity
import com.dratatia.miratia.R
import com.dratatia.miratia.serveralerts.ServerAlertActivity
import com.dratatia.miratia.ui.CcpaActivity
import com.dratatia.miratia.ui.ConfigActivity
import com.dratatia.miratia.ui.LocationActivity
import com.dratatia.miratia.ui.LoginActivity
import com.dratatia.miratia.ui.SavedSearchesActivity
import com.dratatia.miratia.ui.SettingsActivity
import com.dratatia.miratia.ui.UserSearchActivity
import com.dratatia.miratia.ui.more.MoreMenuActivity
import com.dratatia.miratia.ui.user.UserNoteDetailsActivity
import com.dratatia.miratia.ui.user.UserNotesActivity
import app.core.LambdaObserver
import app.core.i40
import app.core.pf0
import app.core.tb0
import app.core.uy3
import io.reactivex.exceptions.Exceptions
import io.reactivex.plugins.RxJavaPlugins

/**
 * The kinds of ClickDispatcher2 whose targets are not in the build yet (screens, library
 * delegates), moved here unchanged; this file stays in build/excludes.txt until they come in.
 * One click listener type serves many screens; kind picks the branch and target must be the object
 * that branch casts it to, or onClick throws ClassCastException.
 */
class ClickDispatcher2Rest(@JvmField val kind: Int, @JvmField val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds with no branch, such as 0, 2 or 4, match nothing, and the click is ignored.
        when (kind) {
            1 -> {
                val delegate = target as tb0
                val editText = delegate.i
                // Nothing happens when the field is absent; otherwise the text is cleared and p()
                // runs afterwards.
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }

                    delegate.p()
                }
            }
            3 -> {
                (target as DropdownEditText).update()
            }
            6 -> {
                val activity = target as MainActivity
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456)
                // The data URI names this app's own package, which is how the application details
                // screen knows which app to show.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null))
                activity.startActivity(intent)
            }
            7 -> {
                (target as AlertPresenter).dismissAlert()
            }
            9 -> {
                val delegate = target as uy3
                val passwordField = delegate.f
                if (passwordField != null) {
                    // The cursor position is read before switching the transformation, because
                    // replacing it resets the selection; it is restored only when it was a valid
                    // offset.
                    val selectionEnd = passwordField.getSelectionEnd()
                    val current = delegate.f
                    if (current != null
                        && current.getTransformationMethod() is PasswordTransformationMethod
                    ) {
                        // Removing the transformation shows the password as plain text. The else
                        // branch masks it again, which also covers a field that had some other
                        // transformation.
                        delegate.f.setTransformationMethod(null)
                    } else {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }

                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }

                    delegate.p()
                }
            }
            11 -> {
                (target as ServerAlertActivity).finish()
            }
            13 -> {
                (target as CopyBodyViewHolder).onCopyBodyListener.invoke()
            }
            14 -> {
                val activity = target as UserNotesActivity
                // Non-supporters get an upgrade prompt instead of the note editor; a missing flag
                // counts as not a supporter.
                if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IsSupporter",
                        false)
                ) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(
                        activity.getString(R.string.dialog_title)
                    )
                    builder.setMessage(
                        activity.getString(R.string.pro_msg)
                    )
                    builder.setPositiveButton(
                        activity.getString(R.string.upgrade_btn),
                        DialogActionDispatcher(14, activity)
                    )
                    builder.setNegativeButton(
                        activity.getString(R.string.cancel_btn),
                        DialogCancelListener(19)
                    )
                    // show() returns at once, and the note editor is not opened on this path.
                    builder.create().show()
                } else {
                    val intent = Intent(activity, UserNoteDetailsActivity::class.java)
                    // Supporters skip the dialog and go straight to the editor for the screen's
                    // userId.
                    intent.putExtra("EXTRA_USERID", activity.userId)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
