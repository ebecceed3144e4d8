/*
 * Data for one More menu row. expanded starts false, and MenuAdapter flips it each time the row's
 * children are shown or hidden. The short constructor builds a plain entry with no children.
 */
package common

import app.core.MenuAction

/**
 * One row of the More menu: a section header, or an entry that runs its action or, when it has
 * children, shows them below itself. The subtitle is the row's badge text.
 */
class MenuItem(
    val icon: Int,
    val title: String,
    val type: Int,
    var subtitle: String?,
    val children: ArrayList<MenuItem>?,
    val action: MenuAction?
) {
    var expanded = false

    constructor(icon: Int, title: String, subtitle: String?, action: MenuAction?) :
        this(icon, title, MenuItemType.TYPE_ITEM, subtitle, null, action)
}
