/*
 * Wired as a View.OnFocusChangeListener, it reads the fragment's binding afresh on every focus
 * change, and it closes the keyboard using the window token of the search view it was built with,
 * not of the view passed in.
 */
package app.core

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dratatia.miratia.ui.bears.BearPageFragment

/**
 * Focus of a bears page's inline location search field: the results list shows while the field
 * has focus; losing focus hides the list and the keyboard.
 */
class FocusHandler(private val searchView: View, private val fragment: BearPageFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // When the binding is null the event is ignored, so neither the results' visibility nor
        // the keyboard changes.
        val binding = fragment.binding ?: return
        binding.inlineSearchResultsContainer.visibility = if (hasFocus) View.VISIBLE else View.GONE
        if (!hasFocus) {
            val imm = searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchView.windowToken, 0)
        }
    }
}
