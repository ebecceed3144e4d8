/*
 * A SubMenu that keeps its own items through SnsMenu and is tied to the SnsMenuItem that opens it.
 * Its icon setters write through to that item and return this, so calls can be chained.
 */
package io.wondrous.sns.ui.views.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.SubMenu
import android.view.View

internal class SnsSubMenu(private val context: Context, private val menuItem: SnsMenuItem) : SnsMenu(context),
    SubMenu {

    /**
     * Returns the item this submenu was created for, not one of its children.
     */
    override fun getItem(): MenuItem = menuItem

    /**
     * The icon is set on the owning item, so it appears wherever that item is shown.
     */
    override fun setIcon(iconRes: Int): SubMenu {
        menuItem.setIcon(iconRes)
        return this
    }

    override fun setIcon(icon: Drawable?): SubMenu {
        menuItem.icon = icon
        return this
    }

    // Submenu headers are not displayed by this menu, so the header setters are no-ops
    override fun setHeaderIcon(iconRes: Int): SubMenu {
        return this
    }

    override fun setHeaderIcon(icon: Drawable?): SubMenu {
        return this
    }

    override fun setHeaderView(view: View?): SubMenu {
        return this
    }

    override fun setHeaderTitle(titleRes: Int): SubMenu {
        return this
    }

    override fun setHeaderTitle(title: CharSequence?): SubMenu {
        return this
    }

    override fun clearHeader() {}
}
