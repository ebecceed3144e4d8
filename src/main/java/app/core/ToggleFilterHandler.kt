/*
 * Saves a switch row's new state as a filter. A null state is ignored, and the write is posted to
 * the RecyclerView's queue.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.ui.UserSearchActivity

/**
 * Handler of the switch rows of UserSearchActivity (index 0 photos only, 1 online only, 2
 * traveling): stores the new state in the toggle adapter once the list is done with the event.
 */
class ToggleFilterHandler(
    @JvmField val recyclerView: RecyclerView,
    @JvmField val activity: UserSearchActivity,
    @JvmField val index: Int
) : ViewClickCallback {
    override fun onClick(view: View, isChecked: Boolean?) {
        val checked = isChecked ?: return
        // index is a position in SearchSortType.values(), e.g. 1 is the second constant; with no
        // toggleFilters, nothing is stored.
        recyclerView.post { activity.toggleFilters?.setBoolean(SearchSortType.values()[index], checked) }
    }
}
