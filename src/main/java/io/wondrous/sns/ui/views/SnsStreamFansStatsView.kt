/*
 * Variant of SnsStreamStatsView that overrides its layout hook to inflate the fans stats layout
 * into itself.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet

import io.wondrous.sns.core.R

class SnsStreamFansStatsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SnsStreamStatsView(context, attrs, defStyleAttr) {

    override fun inflateLayout(context: Context) {
        inflate(context, R.layout.sns_stats_view_fans, this)
    }

    override fun init(context: Context) {
        super.init(context)
        // Runs after super.init, so the view ends with no foreground drawable.
        this.foreground = null
    }
}
