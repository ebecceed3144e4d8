/*
 * Gives beforeTextChanged an empty default, so an implementing class only writes onTextChanged and
 * afterTextChanged.
 */
package app.core

import android.text.TextWatcher

/**
 * A TextWatcher for form fields that only look at the changed and final text.
 */
interface FormTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
