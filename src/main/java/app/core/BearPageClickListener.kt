/*
 * Routes one of a bears page's clicks by the kind fixed at construction; any kind other than 0
 * takes the reset path.
 */
package app.core

import android.content.Intent
import android.view.View
import com.dratatia.miratia.ui.SavedSearchesActivity
import com.dratatia.miratia.ui.bears.BearPageFragment

/**
 * Clicks of a bears page. Kind 0, the search header: the saved searches screen opens to pick
 * another search. Kind 1, the inline search's cancel button: the chosen location is dropped and
 * the page loads again around the device's own location.
 */
class BearPageClickListener(private val fragment: BearPageFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 0) {
            fragment.startActivity(Intent(fragment.requireContext(), SavedSearchesActivity::class.java))
            return
        }
        // With no binding (the page's views are gone) the click is dropped before anything
        // changes, so the chosen location survives.
        val binding = fragment.binding ?: return
        // Cleared first so a later pull-to-refresh, which prefers selectedLocation, also stays on
        // the device location.
        fragment.selectedLocation = null
        binding.inlineSearchContainer.searchView.setText("")
        binding.inlineSearchContainer.searchView.clearFocus()
        binding.inlineSearchContainer.cancelBtn.visibility = View.GONE
        binding.inlineSearchResultsContainer.visibility = View.GONE
        val location = LocationPrefs.getInstance()
        fragment.loadBears(location.latitude, location.longitude, false, true)
    }
}
