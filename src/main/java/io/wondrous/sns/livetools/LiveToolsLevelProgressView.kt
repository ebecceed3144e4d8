/*
 * A constraint layout for the live tools level section, inflated from its layout at construction.
 * It has setters for the level name and the progress bar, and it exposes the badge image so
 * callers can load it. Each call looks up its child view by id.
 */
package io.wondrous.sns.livetools

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.levels.util.setLevelProgress
import io.wondrous.sns.util.extensions.inflate

class LiveToolsLevelProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.snsStreamerToolsLevelProgressLayoutStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.sns_live_tools_level_progress_view, true)
    }

    fun setCurrentLevelName(name: String) {
        findViewById<TextView>(R.id.sns_live_tools_level_name)
            .text = name
    }

    fun getLevelBadgeImage(): ImageView {
        return findViewById<ImageView>(R.id.sns_live_tools_level_badge)
    }

    /**
     * The shared setLevelProgress extension fills the bar from the UserLevel and is passed false.
     */
    fun setProgress(level: UserLevel) {
        findViewById<ProgressBar>(R.id.sns_live_tools_level_progress_bar).setLevelProgress(
            level,
            false
        )
    }
}
