/*
 * Toggles a progress bar and a retry label according to viewMode, and reports taps on the retry
 * label through a settable callback.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate

class LoadingRetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var onRetryClickListener: (() -> Unit)? = null

    /**
     * A null mode hides both children, and setting the current value again returns early without
     * touching any view. The field starts as null, so both children keep their layout visibility
     * until a mode is first assigned.
     */
    var viewMode: ViewMode? = null
        set(value) {
            if (value == field) return

            field = value
            when (field) {
                null -> {
                    findViewById<ProgressBar>(R.id.sns_progress).visibility = View.GONE
                    findViewById<TextView>(R.id.sns_retry).visibility = View.GONE
                }
                ViewMode.LOADING -> {
                    findViewById<ProgressBar>(R.id.sns_progress).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.sns_retry).visibility = View.GONE
                }
                ViewMode.RETRY -> {
                    findViewById<ProgressBar>(R.id.sns_progress).visibility = View.GONE
                    findViewById<TextView>(R.id.sns_retry).visibility = View.VISIBLE
                }
            }
        }

    init {
        inflate(R.layout.sns_loading_retry_view, true)
        // The lambda reads onRetryClickListener at tap time, so the callback can be set or
        // replaced after construction.
        findViewById<TextView>(R.id.sns_retry).setOnClickListener { onRetryClickListener?.invoke() }
    }
}
