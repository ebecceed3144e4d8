/*
 * Keeps a clear button's visibility in step with its field's text for the focus listeners, and a
 * null clearButton makes the call do nothing.
 */
package app.core

import android.view.View
import android.widget.EditText
import android.widget.ImageView

object FieldUtils {
    /**
     * A text field's clear button is shown while the field has text (with the given click
     * listener, when one is passed) and hidden when it is empty.
     */
    @JvmStatic
    fun updateClearButton(field: EditText, clearButton: ImageView?, listener: View.OnClickListener?) {
        if (field.text.isNotEmpty()) {
            clearButton?.visibility = View.VISIBLE
            // A null listener keeps whatever click listener the button already has.
            if (listener != null) clearButton?.setOnClickListener(listener)
        } else {
            clearButton?.visibility = View.GONE
        }
    }
}
