/*
 * One instance is attached per field as its focus listener. The fragment's context is read on
 * every focus change, so once the fragment is detached both tints fall back to null instead of
 * failing.
 */
package app.core

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dratatia.miratia.R

/**
 * Focus on a CreateAccountFragment field (as FieldFocusListener does on AuthFragment's): a field
 * with text shows its clear button, which empties it, the form's errors are cleared and the
 * underline takes the focused colour; leaving the field hides the button and restores the colour.
 */
class CreateAccountFocusListener(
    @JvmField val editText: EditText,
    @JvmField val clearButton: ImageView?,
    @JvmField val fragment: CreateAccountFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val context = fragment.context
        if (hasFocus) {
            // The button appears only when the field already has text as focus arrives; typing
            // into an empty field does not show it from here.
            if (editText.text.isNotEmpty()) {
                clearButton?.visibility = View.VISIBLE
                // The click listener is set each time focus arrives, replacing the previous one.
                // It empties the field and hides the button.
                clearButton?.setOnClickListener {
                    editText.text.clear()
                    clearButton.visibility = View.GONE
                }
            }
            // Errors are cleared on every focus gain, even when the field is empty.
            fragment.clearErrors()
            editText.backgroundTintList =
                if (context != null) ContextCompat.getColorStateList(context, R.color.support_button_bg_color) else null
        } else {
            clearButton?.visibility = View.GONE
            editText.backgroundTintList =
                if (context != null) ContextCompat.getColorStateList(context, R.color.create_account_field_underline_color) else null
        }
    }
}
