/*
 * Maps an animation fraction to translationX using measured widths, and get reverses it. With a
 * parent of width 300 and a view of width 100, 0 gives -100 (just off the left edge) and 1 gives
 * 300 (just past the right edge).
 */
package io.wondrous.sns.broadcast.contest.anim

import android.util.Property
import android.view.View
import android.view.ViewGroup

class TranslateLeftRightProperty
    : Property<View, Float>(Float::class.java, "translateFromLeftToRight") {

    private fun View.parent(): ViewGroup = parent as ViewGroup

    override fun get(view: View) =
        (view.translationX + view.measuredWidth) / (view.parent().measuredWidth + view.measuredWidth)

    override fun set(view: View, value: Float) {
        view.translationX = (view.parent().measuredWidth + view.measuredWidth) * value - view.measuredWidth
    }
}
