/*
 * An extension that replaces all four margins at once; reassigning layoutParams makes the view
 * request a new layout so the margins take effect.
 */
package app.core

import android.view.View
import android.view.ViewGroup

/**
 * Sets the view's margins in pixels; a view whose layout params carry no margins is left as is.
 */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}
