/*
 * Writes switch states into EditProfileActivity's profile.
 */
package core

import android.widget.CompoundButton
import com.dratatia.miratia.ui.user.EditProfileActivity

/** Switch listeners of the profile form; kind 2 is the show-distance switch. */
class CheckedChangeHandler(val kind: Int, val activity: EditProfileActivity) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // Other kinds do nothing, and when profile is null the ?. operator skips the write.
            2 -> activity.profile?.showDistance = isChecked
        }
    }
}
