package io.wondrous.sns.livetools.adapter

import android.view.MenuItem

/**
 * Mutable so the adapter can clear isNew in place and rebind the row.
 */
data class ToolsMenuItem
/**
 * @param isNew Whether the "NEW" badge should be shown for this menu item. You should hardcode `isNew` to `true` for
 * new menu items and only set it to `false` if the user clicks on the menu item.
 */
constructor(
        var menuItem: MenuItem,
        var isNew: Boolean = false
)
