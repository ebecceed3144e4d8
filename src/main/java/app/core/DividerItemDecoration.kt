/*
 * Reserves a gap under each list item as tall as the divider's intrinsic height and then paints
 * the divider into that gap. getItemOffsets adds the gap at layout time, and onDraw walks the
 * attached children to fill it, so both must read the same dividerDrawable or the divider overlaps
 * items or leaves blank space.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider below every item of a vertical list: the theme's list divider unless the caller
 * sets another drawable.
 */
class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * This is read once from the theme at construction. A null value, whether the theme has none
     * or the caller clears it, turns off both the gap and the drawing.
     */
    @JvmField
    var dividerDrawable: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        val drawable = getDrawable(0)
        recycle()
        drawable
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = dividerDrawable ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The top edge follows the bottom margin and the current translation, so the divider
            // moves along with an animating item.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY.toInt()
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, dividerDrawable?.intrinsicHeight ?: 0)
    }
}
