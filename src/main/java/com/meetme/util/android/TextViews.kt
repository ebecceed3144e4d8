package com.meetme.util.android

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.meetme.util.TextHelper
import java.text.NumberFormat
import java.util.Locale

/**
 * Several useful [TextView] functions that aren't attached to a generic view.
 *
 */
object TextViews {

    @JvmStatic @JvmOverloads
    fun TextView.setTextAndHideIfEmpty(text: CharSequence? = null) {
        setText(text)
        // Both null and empty text hide the view, and GONE also removes its layout space.
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Find whether [TextView.getText] has been truncated with an ellipsis character ("…").
     */
    @JvmStatic
    fun TextView.didEllipsize(): Boolean {
        // layout is null before the first layout pass, so an unlaid view reports false. Only the
        // last line is checked.
        layout?.apply { return lineCount > 0 && getEllipsisCount(lineCount - 1) > 0 }
        return false
    }

    /**
     * Finds the maximum number of visible characters contained in line count.
     *
     * @param text The [text] to find the maximum number of chars for.
     * @param maxLineCount The max line count allowed to be visible.
     * @return The maximum number of characters visible in line [maxLineCount] or -1 for all.
     */
    @JvmStatic
    fun TextView.getMaxCharacters(text: CharSequence, maxLineCount: Int): Int {
        // A zero or negative limit means there is no cut-off point.
        if (maxLineCount <= 0) return -1

        // Measures against the content width, excluding horizontal padding.
        val width = width - paddingLeft - paddingRight

        val layout: StaticLayout
        // StaticLayout.Builder needs API 23. Older devices use the deprecated constructor with the
        // same spacing and padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder
                    .obtain(text, 0, text.length, paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(true)
                    .build()
        } else {
            //noinspection deprecation
            layout = StaticLayout(
                    text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        }

        return if (layout.lineCount > maxLineCount) {
            // This is the offset where the last allowed line ends. With a limit of 2, it is the
            // end of line index 1.
            layout.getLineEnd(maxLineCount - 1)
        } else -1
    }

    @JvmStatic @JvmOverloads
    fun TextView.setCountTextForTextView(count: Long, decimalPlaces: Int = 1, truncate: Boolean = true) {
        val label: String
        if (truncate) {
            label = TextHelper.numberToSuffix(count, decimalPlaces)
        } else {
            // Untruncated counts are grouped per the default locale, e.g. 12345 becomes 12,345 in
            // US English.
            label = NumberFormat.getNumberInstance(Locale.getDefault()).format(count)
        }
        text = label
    }

    @JvmStatic @JvmOverloads
    fun TextView.colorizeCompoundDrawables(@ColorInt color: Int = currentTextColor) {
        // mutate() keeps the tint off other drawables sharing the same state. Empty slots are
        // skipped.
        compoundDrawables.forEach { it?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN) }
    }
}
