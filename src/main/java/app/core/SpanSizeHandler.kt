/*
 * With one cell per position, rows fill in order with as many items as the grid has spans.
 */
package app.core

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Span sizes of the bears grid (kind 0): every user takes one cell.
 */
class SpanSizeHandler(@Suppress("UNUSED_PARAMETER") kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
