/*
 * Forwards one prepare call to every registered listener in the order they were added, with no way
 * for one listener to stop the rest; duplicates are kept once.
 */
package io.wondrous.sns.ui.views.menu

import android.view.Menu

class OnMenuPrepareCompositeListener : OnMenuPrepareListener {
    private val listeners = mutableSetOf<OnMenuPrepareListener>()

    override fun onPrepareMenu(menu: Menu) {
        for (listener in listeners) {
            listener.onPrepareMenu(menu)
        }
    }

    fun add(listener: OnMenuPrepareListener) {
        listeners += listener
    }

    fun remove(listener: OnMenuPrepareListener) {
        listeners -= listener
    }

    fun clear() {
        listeners.clear()
    }
}
