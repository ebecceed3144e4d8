/*
 * Shows a menu's visible items in a transparent, non-focusable popup, placed near an anchor view
 * and measured up from the bottom of the screen. The popup opens on the left or right side
 * depending on which half of the screen the anchor sits in. setMenu must be called before show,
 * which passes the menu and that side to the inflated overflow view and then opens the window. The
 * listener property forwards to that view, so item clicks reach the caller.
 */
package io.wondrous.sns.ui.views.menu

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import io.wondrous.sns.core.R

internal class SnsOverflowPopupMenu(context: Context) : PopupWindow() {

    /**
     * Looked up in the inflated content at the end of init; both the listener setter and show()
     * reach the item list through it.
     */
    private val overflowView: SnsOverflowView
    private var currentMenu: Menu? = null

    var listener: MenuItem.OnMenuItemClickListener? = null
        set(value) {
            field = value
            overflowView.listener = value
        }

    init {
        contentView = View.inflate(context, R.layout.sns_broadcast_menu_overflow_popup, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // A transparent background, together with isOutsideTouchable, lets the window receive
        // touches outside its bounds.
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        // Not focusable, so the window does not take key focus; with clipping off, it may extend
        // past the screen edges.
        isFocusable = false
        isClippingEnabled = false

        // Returning true consumes the event, so the popup does not handle it further.
        setTouchInterceptor(View.OnTouchListener { view, event ->
            val x = event.x.toInt()
            val y = event.y.toInt()
            // Consume touches that land outside the content view
            event.action == MotionEvent.ACTION_OUTSIDE ||
                event.action == MotionEvent.ACTION_DOWN && (
                    x < 0 || x >= contentView.width || y < 0 || y >= contentView.height)
        })

        overflowView = contentView.findViewById(R.id.sns_menu_overflow_content)
    }

    fun setMenu(menu: Menu) {
        this.currentMenu = menu
    }

    fun show(anchor: View) {
        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)

        val res = contentView.resources
        val metric = res.displayMetrics

        // For example, with a screen 1080 wide and the anchor at x 200, 200 < 540 puts the popup
        // on the left with xOffset 200. With the anchor at x 900 and 100 wide, it goes on the
        // right with xOffset 1080 - 900 - 100 = 80.
        val isLeftToRight = anchorLocation[0] < metric.widthPixels / 2
        val xOffset = if (isLeftToRight) {
            anchorLocation[0]
        } else {
            metric.widthPixels - anchorLocation[0] - anchor.width
        }
        // With BOTTOM gravity this is a distance up from the screen bottom. For a 1920-high screen
        // and the anchor at y 1800, it is 120 plus the bottom padding and margins of the anchor
        // and its ancestors.
        var yOffset = metric.heightPixels - anchorLocation[1] + calculateBottomYOffset(anchor)

        // The anchor runs past the bottom of the screen; with a height of 150 at y 1800, 120 <
        // 150, so the popup is raised another 150.
        if (metric.heightPixels - anchorLocation[1] < anchor.height) {
            yOffset += anchor.height
        }

        val gravity = if (isLeftToRight) Gravity.BOTTOM or Gravity.LEFT else Gravity.BOTTOM or Gravity.RIGHT
        // Throws IllegalStateException if setMenu() was never called.
        overflowView.setMenu(checkNotNull(currentMenu) { "Menu is not set, call setMenu() first" }, isLeftToRight)
        showAtLocation(anchor, gravity, xOffset, yOffset)
    }

    /**
     * Adds this view's bottom padding and bottom margin (margin counts only for
     * MarginLayoutParams), then recurses through each parent that is a View. For example, padding
     * 8 and margin 4 with a parent padding of 16 gives 28.
     */
    private fun calculateBottomYOffset(view: View): Int {
        val parent = view.parent
        var yOffset = view.paddingBottom + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        if (parent is View) {
            yOffset += calculateBottomYOffset(parent)
        }
        return yOffset
    }
}
