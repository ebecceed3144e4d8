/*
 * Picks what a pull-to-refresh reloads from the page's state at the moment of the swipe, so a
 * location chosen or cleared since creation is honoured.
 */
package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dratatia.miratia.ui.bears.BearPageFragment

/**
 * Pull-to-refresh of a bears page (the BearPageFragment case of DispatchHandler.refresh): search
 * pages repeat the last search; the others reload, skipping the cache, around the chosen location
 * or else the stored device location.
 */
class BearsRefreshListener(private val fragment: BearPageFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (fragment.pageType != BearPageFragment.PageType.SEARCH) {
            val selectedLocation = fragment.selectedLocation
            // A chosen location reloads with both flags true; without one the stored device
            // location is used with the first flag false, as the cancel button does.
            if (selectedLocation != null) {
                fragment.loadBears(selectedLocation.latitude, selectedLocation.longitude, true, true)
            } else {
                val location = LocationPrefs.getInstance()
                fragment.loadBears(location.latitude, location.longitude, false, true)
            }
        } else {
            fragment.restoreLastSearch()
        }
    }
}
