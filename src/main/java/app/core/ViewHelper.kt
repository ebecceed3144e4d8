/*
 * A stateless object whose @JvmStatic helpers Java callers can use as plain static methods:
 * window-inset padding, the focused text field's id, and a blank-text check.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat

/**
 * View helpers of the create-account form.
 */
object ViewHelper {

    /** The form pads itself by the system bars (as ViewUtils.applyInsets on the search tabs). */
    @JvmStatic
    fun configure(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsPaddingListener(1))
    }

    /** The id of the EditText under [root] that has focus, View.NO_ID when none has. */
    @JvmStatic
    fun getFocusedEditTextId(root: View): Int {
        // A ViewGroup searches its children for focus, while a plain view counts only if it is
        // focused itself; a focused non-EditText, such as a button, gives NO_ID.
        val focused = if (root is ViewGroup) root.findFocus() else if (root.isFocused) root else null
        return if (focused is EditText) focused.id else View.NO_ID
    }

    @JvmStatic
    fun isNullOrWhitespace(text: CharSequence?): Boolean = text == null || text.isBlank()
}
