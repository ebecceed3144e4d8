/*
 * Cleans up after the search dialog closes by hiding the soft keyboard attached to the name
 * field's window and removing that field's focus.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import com.dratatia.miratia.ui.UserSearchActivity

class SearchDismissListener(val activity: UserSearchActivity) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        val inputMethodManager = (activity.getSystemService(
            Context.INPUT_METHOD_SERVICE
        )) as InputMethodManager
        // Passing 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS.
        inputMethodManager.hideSoftInputFromWindow(
            activity.binding.nameView.windowToken, 0
        )
        activity.binding.nameView.clearFocus()
    }
}
