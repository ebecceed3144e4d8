/*
 * Shows diamonds, fans and battle wins counts as formatted numbers beside plural-aware labels,
 * looking up all views once after inflating its layout. Each setter writes its number and its
 * label together, and the diamonds and wins setters also make their section visible. Level names
 * and badges are not shown here, so those calls do nothing.
 */
package io.wondrous.sns.streamerprofile.stats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import io.wondrous.sns.core.R
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource

import java.text.NumberFormat
import java.util.Locale

class StreamerProfileLegacyStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StreamerProfileStatsView(context, attrs, defStyleAttr) {

    private val diamondsCountView: TextView
    private val diamondsCountLabelView: TextView
    private val diamondsCountContainerView: View
    private val followersCountView: TextView
    private val followersCountLabelView: TextView
    private val battlesWinsCountView: TextView
    private val battlesWinsLabelView: TextView
    private var battlesWinsContainerView: View

    /**
     * Created once with the locale in effect at construction, so counts get that locale's
     * grouping, e.g. 12345 becomes "12,345" under US English; a later locale change is not picked
     * up by this view.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.getDefault())

    init {
        FrameLayout.inflate(context, R.layout.sns_streamer_profile_legacy_stats, this)

        diamondsCountView = findViewById(R.id.sns_streamer_diamonds_count)
        diamondsCountLabelView = findViewById(R.id.sns_streamer_diamonds_count_label)
        diamondsCountContainerView = findViewById(R.id.sns_streamer_profile_stats_diamonds)

        followersCountView = findViewById(R.id.sns_streamer_fans_count)
        followersCountLabelView = findViewById(R.id.sns_streamer_fans_count_label)

        battlesWinsCountView = findViewById(R.id.sns_streamer_battle_win_count)
        battlesWinsLabelView = findViewById(R.id.sns_streamer_wins_count_label)
        battlesWinsContainerView = findViewById(R.id.sns_streamer_profile_battle_wins)
    }

    override fun setFollowersCount(count: Int) {
        followersCountView.text = numberFormat.format(count)
        followersCountLabelView.text = resources.getQuantityString(R.plurals.sns_streamer_profile_fans, count)
    }

    override fun setDiamondsCount(count: Int) {
        diamondsCountView.text = numberFormat.format(count)
        diamondsCountLabelView.text = resources.getQuantityString(R.plurals.sns_streamer_profile_diamonds, count)
        // The diamonds section is made visible only once a count is set; the followers setter
        // toggles no container.
        diamondsCountContainerView.visibility = View.VISIBLE
    }

    override fun setWinsCount(count: Int) {
        battlesWinsCountView.text = numberFormat.format(count)
        // The label comes from the wins plural resource, chosen by the same count that is
        // formatted above.
        battlesWinsLabelView.text = resources.getQuantityText(R.plurals.sns_streamer_profile_wins, count)
        battlesWinsContainerView.visibility = View.VISIBLE
    }

    override fun setLevelName(level: String) = Unit

    override fun showBadge(source: LevelBadgeSource) = Unit
}
