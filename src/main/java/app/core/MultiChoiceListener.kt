package app.core

import android.content.DialogInterface
import com.dratatia.miratia.ui.user.EditProfileActivity

/**
 * A several-choice profile field: kind 1 "I am", kind 0 "looking for". The checked names are
 * joined with ", " (none checked gives no value).
 */
class MultiChoiceListener(
    val activity: EditProfileActivity,
    val checked: BooleanArray,
    val items: Array<String>,
    val kind: Int
) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        val value = EditProfileActivity.joinSelectedNames(checked, arrayOf<String?>(*items), which, isChecked)
        if (kind == 1) {
            activity.profile?.iAm = value
            activity.binding.iAm.text = value
        } else {
            activity.profile?.lookingFor = value
            activity.binding.lookingFor.text = value
        }
    }
}
