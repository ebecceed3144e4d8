/*
 * On each dispatch, reads the system bars' insets and rewrites the margins of the close button,
 * taken as the first element of the activity's binding. The listener may be attached to any view;
 * only the close button changes.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dratatia.miratia.serveralerts.ServerAlertActivity

/**
 * Keeps the server alert's close button clear of the system bars: its top and start margins are
 * the bars' insets plus the given margin.
 */
class InsetsListener(private val margin: Int, private val activity: ServerAlertActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // binding.first must be a View whose layout params are MarginLayoutParams, or these casts
        // throw.
        val close = activity.binding.first as View
        val params = close.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a 63-pixel status bar with a margin of 16 gives a top margin of 79.
        params.topMargin = bars.top + margin
        params.marginStart = bars.left + margin
        // Assigning layoutParams back makes the view lay out again with the new margins.
        close.layoutParams = params
        return insets
    }
}
