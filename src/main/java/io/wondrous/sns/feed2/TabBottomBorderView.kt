package io.wondrous.sns.feed2

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * A bottom border for the tabs that supports VISIBLE or GONE depending on dynamically on the theme
 * used. For non-selected tabs, we want the appearance of a fixed bottom border, but we want to
 * allow customizing whether it is shown or not.
 *
 *
 * Therefore, this View will only allow non-GONE visibilities based on the attributes in the theme
 * used.
 */
abstract class TabBottomBorderView(context: Context, attrs: AttributeSet, private val defStyleRes: Int) : View(context, attrs, defStyleRes) {

    /**
     * Whether the Visibility attribute in the theme allows this to be visible, lazily read
     */
    private val visibilityAllowed: Boolean by lazy {
        // Resolves the style attribute to its style resource, then reads android:visibility from
        // that style.
        val outValue = TypedValue()
        context.theme.resolveAttribute(defStyleRes, outValue, true)
        val array = context.obtainStyledAttributes(outValue.data, intArrayOf(android.R.attr.visibility))
        // Missing attribute counts as GONE, so the border stays hidden unless the style says
        // visible.
        val result = array.getInt(0, FLAG_GONE)
        array.recycle()
        // Only an explicit visible value allows showing; invisible (1) is treated like gone.
        result == FLAG_VISIBLE
    }

    /**
     * Every visibility request is forced to GONE unless the theme allows the border.
     */
    override fun setVisibility(visibility: Int) {
        if (visibilityAllowed) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(GONE)
        }
    }

    companion object {
        /**
         * These match the values of android:visibility in XML: 0 visible, 2 gone.
         */
        private const val FLAG_VISIBLE = 0
        private const val FLAG_GONE = 2
    }
}
