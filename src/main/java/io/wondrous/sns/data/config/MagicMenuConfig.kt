/*
 * Read-only contract for menu settings: an enabled flag, an item order of plain strings, and a
 * gesture order, with companion constants giving item names.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.GestureType

interface MagicMenuConfig {
    val enabled: Boolean
    val order: List<String>
    val gesturesOrder: List<GestureType>

    companion object {
        const val ITEM_GESTURES = "gestures"

        const val ITEM_MASKS = "masks"

        const val ITEM_BACKGROUNDS = "backgrounds"

        const val ITEM_TOUCH_UP = "touchUp"
    }
}
