/*
 * Each time insets are dispatched, the view's padding on all four sides is replaced by the system
 * bars' insets, overwriting any padding from the layout.
 */
package app.core

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * For a screen without a toolbar that takes the status bar: the view is padded by the system bars
 * on every side, so its content stays clear of them.
 */
fun View.applyInsetsNoToolbar() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // The insets are returned unconsumed, so children still see them.
        insets
    }
}
