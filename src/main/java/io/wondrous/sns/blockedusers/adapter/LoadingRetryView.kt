/*
 * A FrameLayout footer that shows a progress bar, a retry text, or neither, as chosen by viewMode.
 * It inflates its own layout when it is built and passes clicks on the retry text to
 * onRetryClickListener. The listener is read on each click, so it can be set or replaced at any
 * time.
 */
package io.wondrous.sns.blockedusers.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate

typealias RetryClickListener = (() -> Unit)?

class LoadingRetryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class ViewMode {
        RETRY,
        LOADING,
        NONE
    }

    // Starts as null, which the setter treats like NONE. Until the first change, the children keep
    // the visibility the layout gives them.
    var viewMode: ViewMode? = null
        set(value) {
            // Skips the view lookups and visibility changes when the mode is unchanged.
            if (value == field) {
                return
            }
            field = value

            when (value) {
                ViewMode.LOADING -> {
                    findViewById<ProgressBar>(R.id.sns_progress).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.sns_retry).visibility = View.GONE
                }
                ViewMode.RETRY -> {
                    findViewById<ProgressBar>(R.id.sns_progress).visibility = View.GONE
                    findViewById<TextView>(R.id.sns_retry).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<ProgressBar>(R.id.sns_progress).visibility = View.GONE
                    findViewById<TextView>(R.id.sns_retry).visibility = View.GONE
                }
            }
        }

    var onRetryClickListener: RetryClickListener = null

    init {
        // The progress and retry views that viewMode and the click handler look up come from this
        // layout.
        inflate(R.layout.sns_loading_retry_view, true)
        findViewById<TextView>(R.id.sns_retry).setOnClickListener {
            onRetryClickListener?.invoke()
        }
    }
}
