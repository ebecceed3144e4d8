/*
 * Any button other than the positive one counts as clear: it nulls the profile height and blanks
 * the height text. After either path the activity refreshes its field texts and the dialog is
 * dismissed.
 */
package app.core

import android.content.DialogInterface
import android.widget.SeekBar
import android.widget.TextView
import com.dratatia.miratia.ui.user.EditProfileActivity

/** Set / clear buttons of the height slider dialog: the bar's 0..36 stands for 48..84 inches. */
class HeightDialogListener(
    val activity: EditProfileActivity,
    val readout: TextView,
    val seekBar: SeekBar,
    val cell: StateCell
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Example: progress 24 stores 72. When profile is null, the ?. operator skips the
            // assignment.
            activity.profile?.height = seekBar.progress + 48
        } else {
            activity.profile?.height = null
            activity.binding.height.text = ""
        }
        activity.refreshFieldTexts()
        dialog.dismiss()
    }
}
