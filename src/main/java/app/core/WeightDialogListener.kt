/*
 * Handles both dialog buttons. Positive stores the bar's progress plus 100 as the weight, so 75
 * becomes 175; any other button clears the weight and the field text. Either way the form's texts
 * are refreshed and the dialog closes.
 */
package app.core

import android.content.DialogInterface
import android.widget.SeekBar
import android.widget.TextView
import com.dratatia.miratia.ui.user.EditProfileActivity

/** Set / clear buttons of the weight slider dialog: the bar's 0..500 stands for 100..600 pounds. */
class WeightDialogListener(
    val activity: EditProfileActivity,
    val readout: TextView,
    val seekBar: SeekBar,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.profile?.weight = seekBar.progress + 100
        } else {
            activity.profile?.weight = null
            activity.binding.weight.text = ""
        }
        activity.refreshFieldTexts()
        dialog.dismiss()
    }
}
