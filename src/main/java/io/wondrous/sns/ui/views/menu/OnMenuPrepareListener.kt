/*
 * Declares a single callback that is handed a Menu to adjust.
 */
package io.wondrous.sns.ui.views.menu

import android.view.Menu

interface OnMenuPrepareListener {
    fun onPrepareMenu(menu: Menu)
}
