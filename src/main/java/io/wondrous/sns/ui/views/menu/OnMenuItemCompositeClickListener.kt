/*
 * Fans one menu item click out to the registered listeners in the order they were added, stopping
 * at the first one that returns true; adding the same listener twice keeps one entry.
 */
package io.wondrous.sns.ui.views.menu

import android.view.MenuItem

class OnMenuItemCompositeClickListener : MenuItem.OnMenuItemClickListener {
    private val listeners = mutableSetOf<MenuItem.OnMenuItemClickListener>()

    override fun onMenuItemClick(item: MenuItem): Boolean {
        for (listener in listeners) {
            if (listener.onMenuItemClick(item)) {
                return true
            }
        }

        return false
    }

    fun add(listener: MenuItem.OnMenuItemClickListener) {
        listeners += listener
    }

    fun remove(listener: MenuItem.OnMenuItemClickListener) {
        listeners -= listener
    }

    fun clear() {
        listeners.clear()
    }
}
