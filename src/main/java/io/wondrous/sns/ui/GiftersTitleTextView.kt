/*
 * Text view that fills a string resource with a name. Once its width is known, it shortens the
 * name with an ellipsis until the formatted title is narrower than the space inside its padding.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

class GiftersTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setHeaderTitle(@StringRes textId: Int, param: String) {
        // Shown untrimmed first, because the view may not be measured yet.
        text = resources.getString(textId, param)

        // Width is 0 before layout, so trimming waits for the first global layout, and the
        // listener removes itself after one run.
        if (width > 0) {
            formatEllipsizedTitle(textId, param)
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    formatEllipsizedTitle(textId, param)
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    // Shortens the name, adding an ellipsis, until the formatted title fits the available width
    private fun formatEllipsizedTitle(@StringRes textResId: Int, name: String) {
        val maxWidth = width - paddingLeft - paddingRight
        var index = name.length
        val bounds = Rect()
        var suffix = ""
        var stringUsed: String
        do {
            // take(index--) uses the value before decrementing. For a 9-letter name the first try
            // is the whole name with no ellipsis, then 8 letters plus the ellipsis, and so on down
            // to 1 letter plus the ellipsis. There the loop stops whether or not the title fits.
            val prefix = name.take(index--)
            stringUsed = resources.getString(textResId, prefix + suffix)
            paint.getTextBounds(stringUsed, 0, stringUsed.length, bounds)
            suffix = "…"
        } while (bounds.width() >= maxWidth && index > 0)
        text = stringUsed
    }
}
