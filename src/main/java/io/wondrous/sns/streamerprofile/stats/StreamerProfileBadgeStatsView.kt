/*
 * Shows a streamer's diamonds and fans counts, a level name and a level badge inside an inflated
 * layout. Each setter from the shared stats contract is forwarded to either the badge image view
 * or the badge content view. Wins counts are accepted and dropped.
 */
package io.wondrous.sns.streamerprofile.stats

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import io.wondrous.sns.core.R
import io.wondrous.sns.levels.view.LevelProfileBadgeContentView
import io.wondrous.sns.levels.view.LevelProfileBadgeView
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource

class StreamerProfileBadgeStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StreamerProfileStatsView(context, attrs, defStyleAttr) {

    private val badgeView: LevelProfileBadgeView
    private val contentView: LevelProfileBadgeContentView

    init {
        FrameLayout.inflate(context, R.layout.sns_streamer_profile_badge_stats, this)
        // Children may draw outside this view's bounds and padding, so the badge is not cut off at
        // the edges.
        clipChildren = false
        clipToPadding = false

        badgeView = findViewById(R.id.sns_streamer_profile_badge)
        contentView = findViewById(R.id.sns_streamer_profile_badge_content)
    }

    override fun setFollowersCount(count: Int) {
        // The plural form follows the count, and fans take the right title and subtitle of the
        // content view, while diamonds take the left side.
        val title = resources.getQuantityString(R.plurals.sns_streamer_profile_fans, count)
        contentView.rightTitle(title)
        contentView.rightSubTitle(count.toLong())
    }

    override fun setDiamondsCount(count: Int) {
        val title = resources.getQuantityString(R.plurals.sns_streamer_profile_diamonds, count)
        contentView.leftTitle(title)
        contentView.leftSubTitle(count.toLong())
    }

    override fun setWinsCount(count: Int) = Unit

    override fun setLevelName(level: String) {
        contentView.levelText(level)
    }

    override fun showBadge(source: LevelBadgeSource) {
        badgeView.load(source)
    }
}
