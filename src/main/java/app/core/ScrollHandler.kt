/*
 * Watches the grid's scroll state and, when the user starts dragging, takes focus away from the
 * inline search view; the kind argument is ignored.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.ui.bears.BearPageFragment

/**
 * Scrolling of a bears page's grid (kind 0): dragging the grid ends the inline location search,
 * which hides its results and the keyboard.
 */
class ScrollHandler(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: BearPageFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only a user drag counts, so settling or idle states after a fling leave the search as it
        // was.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Each step is a safe call, so a page without a binding or search container ignores
            // the drag.
            fragment.binding?.inlineSearchContainer?.searchView?.clearFocus()
        }
    }
}
