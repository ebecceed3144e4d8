/*
 * Linear layout manager that gives each child an equal share of the padded space along its
 * orientation, so itemsInRow children fill one width or height. All three layout-param factories
 * pass through spanLayoutSize, so every child gets the same size however its params were created.
 */
package io.wondrous.sns.ui.adapters

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpanningLinearLayoutManager constructor(
        context: Context,
        orientation: Int = HORIZONTAL,
        reverseLayout: Boolean = false,
        private val itemsInRow : Int = DEFAULT_ITEMS_IN_ROW
) : LinearLayoutManager(context, orientation, reverseLayout) {

    companion object {
        private const val DEFAULT_ITEMS_IN_ROW = 3
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
            spanLayoutSize(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams =
            spanLayoutSize(super.generateLayoutParams(lp))

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams =
            spanLayoutSize(super.generateLayoutParams(c, attrs))

    /**
     * This uses integer division: a width of 1080 with 30 px padding on each side gives 1020 / 3 =
     * 340 px per child. Any remainder pixels stay unused. An itemsInRow of zero throws
     * ArithmeticException. Orientations other than horizontal or vertical leave the params
     * unchanged.
     */
    private fun spanLayoutSize(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams = when (orientation) {
        HORIZONTAL -> layoutParams.apply {
            width = getHorizontalSpace() / itemsInRow
        }
        VERTICAL -> layoutParams.apply {
            height = getVerticalSpace() / itemsInRow
        }
        else -> layoutParams
    }

    private fun getHorizontalSpace(): Int = width - paddingRight - paddingLeft

    private fun getVerticalSpace(): Int = height - paddingBottom - paddingTop
}
