/*
 * Handles a tap on a search result row by looking up the tapped position in the fragment's
 * entries. When that entry is a Location, it becomes the selected place, the bar shows its name,
 * the results list is hidden and bears are reloaded at its coordinates.
 */
package app.core

import android.view.View
import android.widget.AdapterView
import com.dratatia.miratia.ui.bears.BearPageFragment
import com.miratia.api.data.Location

/**
 * A tap on a place in a bears page's inline search results (kind 0): the page loads around that
 * place, skipping the cache, and the cancel button appears to go back to the device location.
 */
class ItemClickHandler(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: BearPageFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null entries list, a position past its end or an entry that is not a Location ends the
        // tap with no change.
        val location = fragment.entries?.getOrNull(position) as? Location ?: return
        // This return comes before any state is set, so selectedLocation changes only when the
        // views can be updated too.
        val binding = fragment.binding ?: return
        fragment.selectedLocation = location
        binding.inlineSearchContainer.searchView.setText(location.name)
        // Clearing focus takes the cursor out of the field after its text is replaced with the
        // place name.
        binding.inlineSearchContainer.searchView.clearFocus()
        binding.inlineSearchContainer.cancelBtn.visibility = View.VISIBLE
        binding.inlineSearchResultsContainer.visibility = View.GONE
        fragment.loadBears(location.latitude, location.longitude, true, true)
    }
}
