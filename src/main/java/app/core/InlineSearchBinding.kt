package app.core

import android.widget.LinearLayout
import android.widget.TextView
import com.dratatia.miratia.util.views.ClearableEditText

/**
 * The inline location search bar of a bears page: the text field and its cancel button. The last
 * argument is the caller's layout tag and is not kept.
 */
class InlineSearchBinding(
    val root: LinearLayout,
    val cancelBtn: TextView,
    val searchView: ClearableEditText,
    @Suppress("UNUSED_PARAMETER") tag: Int
)
