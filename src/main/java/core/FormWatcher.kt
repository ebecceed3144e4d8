/*
 * Watches edits to the profile fields; kind is never read. The field is taken from the activity's
 * current focus, not from the Editable, and is mapped to its own clear button.
 */
package core

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dratatia.miratia.ui.user.EditProfileActivity

/**
 * Text watcher of the profile form fields (kind 4): while a field is edited its clear button is
 * shown or hidden with its text, as when the field gets the focus.
 */
class FormWatcher(val kind: Int, val activity: EditProfileActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // No focus, or a focused view that is not an EditText, leaves nothing to update.
        val field = activity.currentFocus as? EditText ?: return
        val binding = activity.binding
        // A focused field outside these five has no clear button, and the method returns without
        // any change.
        val clear = when (field) {
            binding.displayName -> binding.nameClear
            binding.email -> binding.emailClear
            binding.password -> binding.passwordClear
            binding.location -> binding.locationClear
            binding.work -> binding.workClear
            else -> return
        }
        EditProfileActivity.bindClearButton(activity, field, clear)
    }
}
