/*
 * A profile badge panel that shows a level label and two title and subtitle pairs from an inflated
 * layout. Callers set each text directly: titles take either a string or a string resource, and
 * subtitles take a number that is formatted for display.
 */
package io.wondrous.sns.levels.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import io.wondrous.sns.core.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class LevelProfileBadgeContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The locale is read once when the view is built, so numbers keep that locale's grouping even
     * if the default changes later; in a US English locale 12345 formats as 12,345.
     */
    private val formatter: NumberFormat = DecimalFormat.getInstance(Locale.getDefault())
    private val levelView: TextView
    private val leftTitleView: TextView
    private val leftSubTitleView: TextView
    private val rightTitleView: TextView
    private val rightSubTitleView: TextView

    init {
        // inflate attaches the layout to this view, so the findViewById lookups below find its
        // children.
        inflate(context, R.layout.sns_level_profile_badge_content, this)
        levelView = findViewById(R.id.sns_level_profile_badge_level)
        leftTitleView = findViewById(R.id.sns_level_profile_badge_left_title)
        leftSubTitleView = findViewById(R.id.sns_level_profile_badge_left_subtitle)
        rightTitleView = findViewById(R.id.sns_level_profile_badge_right_title)
        rightSubTitleView = findViewById(R.id.sns_level_profile_badge_right_subtitle)
    }

    fun levelText(text: String) {
        levelView.text = text
    }

    fun leftTitle(title: String) {
        leftTitleView.text = title
    }

    fun leftTitle(@StringRes stringResId: Int) {
        leftTitleView.setText(stringResId)
    }

    fun leftSubTitle(count: Number) {
        leftSubTitleView.text = formatter.format(count)
    }

    fun rightTitle(title: String) {
        rightTitleView.text = title
    }

    fun rightTitle(@StringRes stringResId: Int) {
        rightTitleView.setText(stringResId)
    }

    fun rightSubTitle(count: Number) {
        rightSubTitleView.text = formatter.format(count)
    }
}
