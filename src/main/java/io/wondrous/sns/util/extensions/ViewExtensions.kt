/*
 * Kotlin extensions on View. Visibility switches between VISIBLE and GONE, and both padding
 * helpers go through setPadding.
 */
package io.wondrous.sns.util.extensions

import android.view.View

/**
 * VISIBLE when [visible], else GONE.
 */
fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Sets the given sides of the padding and keeps the others.
 */
fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    // The defaults read the current padding at call time, so updatePadding(top = 8) changes only
    // the top.
    setPadding(left, top, right, bottom)
}

/**
 * Clears the padding on every side.
 */
fun View.resetPadding() {
    setPadding(0, 0, 0, 0)
}
