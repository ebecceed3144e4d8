/*
 * Applies one kind of view-model value to a BearPageFragment's user grid and pull-to-refresh
 * spinner.
 */
package app.core

import com.dratatia.miratia.ui.bears.BearPageFragment
import com.miratia.api.data.User

/**
 * What a bears page does with its view model's values. Kind 1: a loaded user list replaces the
 * grid. Kind 2: the loading flag drives the pull-to-refresh spinner. Kind 3: an error is shown.
 */
class ValueHandler(private val fragment: BearPageFragment, private val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // While the fragment has no binding, every value is dropped.
        val binding = fragment.binding ?: return
        when (kind) {
            1 -> {
                // A null list changes nothing, not even the spinner.
                val users = value as List<User>? ?: return
                // The adapter's items list is cleared and refilled in place, then redrawn in full.
                fragment.bearsAdapter.items.clear()
                fragment.bearsAdapter.items.addAll(users)
                fragment.bearsAdapter.notifyDataSetChanged()
                binding.swipeView.isRefreshing = false
            }
            // Null or any non-Boolean value counts as not loading.
            2 -> binding.swipeView.isRefreshing = value == true
            else -> if (value is Throwable) {
                binding.swipeView.isRefreshing = false
                fragment.showError(value.message)
            }
        }
    }
}
