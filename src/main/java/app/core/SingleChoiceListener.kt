/*
 * Stores the tapped label both in the profile and in its text view, then closes the dialog.
 */
package app.core

import android.content.DialogInterface
import com.dratatia.miratia.ui.user.EditProfileActivity

/** A one-choice profile field picked from a list: kind 0 race, kind 1 relationship status. */
class SingleChoiceListener(
    val activity: EditProfileActivity,
    val items: Array<String>,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val value = items[which]
        // Any kind other than 0 edits the status. If profile is null, only the text view changes.
        if (kind == 0) {
            activity.profile?.race = value
            activity.binding.race.text = value
        } else {
            activity.profile?.relStatus = value
            activity.binding.status.text = value
        }
        dialog.dismiss()
    }
}
