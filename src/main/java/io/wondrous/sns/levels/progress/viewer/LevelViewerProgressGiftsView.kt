/*
 * Shows a viewer's current level name, a progress bar toward the next level and the XP still
 * needed, over a semi-transparent gradient background. The constructor inflates the layout, keeps
 * references to the three child views and sends clicks on the whole view to a listener that can be
 * replaced. Nothing is filled in until applyLevel is called. applyLevel sets the background, both
 * text badges and the progress bar, then makes the view visible.
 */
package io.wondrous.sns.levels.progress.viewer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.squareup.phrase.Phrase

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.levels.util.setLevelProgress
import io.wondrous.sns.util.extensions.inflate

class LevelViewerProgressGiftsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val levelBadge: TextView
    private val nextLevelBadge: TextView
    private val progressBar: ProgressBar

    var onViewClickListener: OnClickListener? = null

    init {
        inflate(R.layout.sns_level_viewr_gift_progress)

        levelBadge = findViewById(R.id.sns_gift_viewer_level_badge)
        nextLevelBadge = findViewById(R.id.sns_gift_viewer_to_next_level_badge)
        progressBar = findViewById(R.id.sns_live_tools_level_progress_bar)

        // The listener is read when the click happens, so it can be assigned or replaced after
        // construction. While it is null, clicks do nothing.
        setOnClickListener { onViewClickListener?.onClick(this) }
    }

    /**
     * The gradient runs from a fixed dark color to the tint of the current level's group. The view
     * is shown only at the end of this method, so it never appears with some fields still unset.
     */
    fun applyLevel(userLevel: UserLevel) {
        val viewerLevel = userLevel.currentLevel
        val endColor = viewerLevel.group.tintColor
        applyBackgroundGradient(ContextCompat.getColor(context, R.color.sns_gift_xp_black), endColor)
        applyLevelText(viewerLevel)
        progressBar.setLevelProgress(userLevel)
        applyNextLevelText(userLevel)
        visibility = View.VISIBLE
    }

    private fun applyBackgroundGradient(startColor: Int, endColor: Int) {
        val drawable = GradientDrawable()
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        drawable.cornerRadius = 0f
        drawable.colors = intArrayOf(startColor, endColor)
        // Alpha is on a 0–255 scale, so 178 gives about 70% opacity.
        drawable.alpha = 178
        background = drawable
    }

    private fun applyLevelText(viewerLevel: Level) {
        levelBadge.text = viewerLevel.name
    }

    private fun applyNextLevelText(viewerLevel: UserLevel) {
        // For example, if the next level needs 500 points and the user has 320, the badge shows
        // 180.
        val xpPoints = viewerLevel.nextLevel.pointsRequired - viewerLevel.totalPoints
        // Phrase puts the point count and the next level's short name into the named placeholders
        // of the string resource.
        nextLevelBadge.text = Phrase.from(this, R.string.sns_level_viewer_xp_badge)
            .put("xp_points", xpPoints.toString())
            .put("level_name", viewerLevel.nextLevel.shortName)
            .format()
    }
}
