/*
 * Keeps menu items in a plain in-memory list behind Android's Menu interface. The constructor can
 * fill the list from a menu resource, and every add and addSubMenu overload funnels into a
 * four-argument form that creates SnsMenuItem objects. reorder lets a caller choose which items
 * are shown and in what order. Lookups go by item id and return the first match, because duplicate
 * ids are not rejected. Group, shortcut, intent and close operations are accepted but change
 * nothing.
 */
package io.wondrous.sns.ui.views.menu

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.SubMenu
import androidx.annotation.MenuRes
import androidx.annotation.StringRes

open class SnsMenu(
    private val context: Context,
    @MenuRes menuResId: Int = 0
) : Menu {
    private val menuItems = mutableListOf<SnsMenuItem>()

    /**
     * MenuInflater calls back into this menu's add and addSubMenu methods for each entry in the
     * resource; 0 means no resource, so nothing is inflated.
     */
    init {
        if (menuResId != 0) {
            MenuInflater(context)
                .inflate(menuResId, this)
        }
    }

    /**
     * An index outside 0 until size() throws instead of returning null.
     */
    override fun getItem(index: Int): MenuItem? = menuItems[index]

    /**
     * Removes only the first item with this id; an unknown id does nothing.
     */
    override fun removeItem(id: Int) {
        findItem(id)
            ?.let { menuItems.remove(it) }
    }

    fun items(): List<MenuItem> = menuItems.toList()

    /**
     * Items whose id is missing from ids get order -1 and are hidden; the rest take their position
     * in ids as their order and are shown. The stable sort then puts hidden items first, keeping
     * their previous relative order. Example: items 3, 5, 7 with ids [5, 3] end up as 7 (hidden,
     * -1), then 5 (0), then 3 (1).
     */
    fun reorder(ids: List<Int>) {
        menuItems.forEach { item ->
            val index = ids.indexOf(item.itemId)
            item.isVisible = index != -1
            item.setOrder(index)
        }

        if (menuItems.size > 1) {
            menuItems.sortWith(Comparator { a, b -> compareValues(a.order, b.order) })
        }
    }

    override fun findItem(id: Int) = menuItems.find { item -> item.itemId == id }

    override fun hasVisibleItems() = menuItems.any { item -> item.isVisible }

    override fun size() = menuItems.size

    override fun clear() {
        menuItems.clear()
    }

    override fun add(title: CharSequence?) = add(Menu.NONE, Menu.NONE, Menu.NONE, title)

    override fun add(@StringRes titleRes: Int) = add(Menu.NONE, Menu.NONE, Menu.NONE, titleRes)

    override fun add(groupId: Int, itemId: Int, order: Int, @StringRes titleRes: Int) =
        add(groupId, itemId, order, context.getString(titleRes))

    override fun add(groupId: Int, itemId: Int, order: Int, title: CharSequence?): MenuItem =
        SnsMenuItem(context, groupId, itemId, order, title)
            .also { item -> menuItems += item }

    fun add(item: SnsMenuItem): MenuItem {
        menuItems += item
        return item
    }

    override fun addSubMenu(title: CharSequence?) =
        addSubMenu(Menu.NONE, Menu.NONE, Menu.NONE, title)

    override fun addSubMenu(@StringRes titleRes: Int) =
        addSubMenu(Menu.NONE, Menu.NONE, Menu.NONE, titleRes)

    override fun addSubMenu(groupId: Int, itemId: Int, order: Int, @StringRes titleRes: Int) =
        addSubMenu(groupId, itemId, order, context.getString(titleRes))

    /**
     * Returns the submenu, not the item; the item is linked to its submenu before it is appended
     * to the list.
     */
    override fun addSubMenu(groupId: Int, itemId: Int, order: Int, title: CharSequence?): SubMenu =
        SnsMenuItem(context, groupId, itemId, order, title).let { item ->
            SnsSubMenu(context, item)
                .also { submenu -> item.setSubmenu(submenu) }
                .also { menuItems += item }
        }

    override fun addIntentOptions(
        groupId: Int,
        itemId: Int,
        order: Int,
        caller: ComponentName?,
        specifics: Array<out Intent>?,
        intent: Intent?,
        flags: Int,
        outSpecificItems: Array<out MenuItem>?
    ) = 0

    override fun setGroupVisible(group: Int, visible: Boolean) = Unit

    override fun isShortcutKey(keyCode: Int, event: KeyEvent?) = false

    override fun performIdentifierAction(id: Int, flags: Int) = false

    override fun performShortcut(keyCode: Int, event: KeyEvent?, flags: Int) = false

    override fun removeGroup(groupId: Int) = Unit

    override fun setGroupCheckable(group: Int, checkable: Boolean, exclusive: Boolean) = Unit

    override fun setGroupEnabled(group: Int, enabled: Boolean) = Unit

    override fun setQwertyMode(isQwerty: Boolean) = Unit

    override fun close() = Unit
}
