/*
 * Draws a divider drawable between adjacent RecyclerView rows, spanning the list's padded width
 * and starting just below each child's bottom margin, at the drawable's intrinsic height.
 */
package app.core

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft: Int = parent.getPaddingLeft()
        val dividerRight: Int = parent.getWidth() - parent.getPaddingRight()
        val childCount: Int = parent.getChildCount()

        // Skips the last attached child. With fewer than two children the range is
        // empty and nothing is drawn.
        for (i in 0..childCount - 2) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.getLayoutParams() as RecyclerView.LayoutParams
            // For example, a child with bottom 200, bottom margin 8 and a divider with intrinsic
            // height 2 gets a divider drawn from 208 to 210.
            val dividerTop: Int = child.getBottom() + params.bottomMargin
            val dividerBottom: Int = dividerTop + divider.getIntrinsicHeight()
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(c)
        }
    }
}
