/*
 * Clips every child to a rounded rectangle cached in clipPath and rebuilt on layout. The rectangle
 * is widened by the radius past the right edge, so the right corners fall outside the view and
 * only the left corners are visible as rounded.
 */
package io.wondrous.sns.broadcast.contest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import io.wondrous.sns.core.R

/**
 * Layout that clips its children to a rounded rectangle extending past the right edge,
 * so only the left corners are rounded.
 */
class ContestPillClipView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private val clipRect = RectF()
    private val radius = resources.getDimension(R.dimen.sns_contest_text_pill_radius)
    private var clipPath: Path? = null

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // Before the first changed layout clipPath is null, and children draw unclipped.
        clipPath?.let { canvas.clipPath(it) }
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!changed) {
            return
        }
        // Example: a width of 100 and a radius of 10 give a rectangle from 0 to 110, so the right
        // corners lie beyond the visible 100.
        val w = right - left.toFloat()
        val h = bottom - top.toFloat()
        if (w != clipRect.width() || h != clipRect.height()) {
            clipPath = createClipPath(w, h)
        }
    }

    private fun createClipPath(width: Float, height: Float) = clipRect
        .also { it.set(0f, 0f, width + radius, height) }
        .run {
            Path().apply {
                addRoundRect(this@run, radius, radius, Path.Direction.CW)
            }
        }
}
