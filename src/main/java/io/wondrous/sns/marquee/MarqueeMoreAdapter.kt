/*
 * Builds holders from a fixed layout, resizing each one's view to a square pixel size when a
 * positive dp size is given, then attaching the click listener.
 */
package io.wondrous.sns.marquee

import android.view.View
import android.view.ViewGroup

import com.meetme.util.android.Displays
import com.meetme.util.android.recyclerview.merge.LayoutRecyclerViewAdapter

import io.wondrous.sns.core.R

/**
 * An adapter that shows a single "more" tile, optionally sized to [tileSizeDp], which invokes [listener] when clicked.
 */
internal class MarqueeMoreAdapter constructor(
    private val tileSizeDp: Int, private val listener: View.OnClickListener
) : LayoutRecyclerViewAdapter<View>(R.layout.sns_marquee_more_tile) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LayoutRecyclerViewAdapter.ViewHolder<View> {
        val holder = super.onCreateViewHolder(parent, viewType)
        // A size of zero or less keeps the layout's own dimensions; at display density 2.0, 80dp
        // becomes 160px for both sides.
        if (tileSizeDp > 0) {
            val tileSizePx = Displays.dpToPixel(parent.context, tileSizeDp).toInt()
            val view = holder.itemView
            val lp = view.layoutParams
            // Only width is compared but both sides are set, so the tile ends square; reassigning
            // layoutParams makes the view apply the change.
            if (lp.width != tileSizePx) {
                lp.width = tileSizePx
                lp.height = tileSizePx
                view.layoutParams = lp
            }
        }
        holder.itemView.setOnClickListener(listener)
        return holder
    }

}
