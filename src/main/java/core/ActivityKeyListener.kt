/*
 * A key listener for an EditProfileActivity field that turns the enter key into closing the
 * keyboard and dropping focus.
 */
package core

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dratatia.miratia.ui.user.EditProfileActivity

/** The enter key of the password field closes the keyboard and leaves the field. */
class ActivityKeyListener(val activity: EditProfileActivity) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys return false and keep their normal handling.
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false
        // The work is done on key up only, so one press acts once. True is returned for key down
        // as well, so the field never receives enter.
        if (event.action == KeyEvent.ACTION_UP) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
        return true
    }
}
