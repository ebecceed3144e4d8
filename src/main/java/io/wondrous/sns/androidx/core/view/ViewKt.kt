/*
 * Extension helpers that change a view's layout params in place and do nothing when the params are
 * not of the needed type.
 */
package io.wondrous.sns.androidx.core.view

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * A null argument keeps that side's current margin.
 */
fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.setMargins(
                left ?: params.leftMargin,
                top ?: params.topMargin,
                right ?: params.rightMargin,
                bottom ?: params.bottomMargin)
        // Assigning layoutParams back makes the view request a new layout, so the changed margins
        // are applied.
        layoutParams = params
    }
}

fun View.alignParentRight() {
    val params = layoutParams
    if (params is RelativeLayout.LayoutParams) {
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    }
}
