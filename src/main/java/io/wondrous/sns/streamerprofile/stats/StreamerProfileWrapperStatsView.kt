/*
 * Holds one child stats view at a time, starting with the legacy layout, and forwards each setter
 * to it while caching the last value. The first showBadge call removes the legacy child, creates
 * and adds the badge layout, and replays the cached stats into it. It then makes the badge layout
 * current for good, and no call switches back.
 */
package io.wondrous.sns.streamerprofile.stats

import android.content.Context
import android.util.AttributeSet

import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource

class StreamerProfileWrapperStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StreamerProfileStatsView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Marks a count that was never set; showBadge replays only counts of zero or more, so any
         * negative value is skipped too.
         */
        private const val NO_VALUE = -1
    }

    private var followersCount: Int = NO_VALUE
    private var diamondsCount: Int = NO_VALUE
    private var winsCount: Int = NO_VALUE
    private var levelName: String = ""
    private var legacyStatsView: StreamerProfileStatsView = StreamerProfileLegacyStatsView(context)
    /**
     * Built and added as a child only on first access, which happens in showBadge.
     */
    private val badgeStatsView: StreamerProfileStatsView by lazy { StreamerProfileBadgeStatsView(context).also { addView(it) } }
    private var currentStatsView: StreamerProfileStatsView = legacyStatsView

    init {
        clipChildren = false
        clipToPadding = false

        addView(legacyStatsView)
    }

    override fun setFollowersCount(count: Int) {
        followersCount = count
        currentStatsView.setFollowersCount(followersCount)
    }

    override fun setDiamondsCount(count: Int) {
        diamondsCount = count
        currentStatsView.setDiamondsCount(diamondsCount)
    }

    override fun setWinsCount(count: Int) {
        winsCount = count
        currentStatsView.setWinsCount(winsCount)
    }

    override fun setLevelName(level: String) {
        levelName = level
        currentStatsView.setLevelName(levelName)
    }

    override fun showBadge(source: LevelBadgeSource) {
        // On repeat calls the badge view is already current, so nothing is removed and the cached
        // stats are replayed again.
        if (currentStatsView !== badgeStatsView) {
            removeView(currentStatsView)
        }

        with(badgeStatsView) {
            // cache all stats because stats views could be changed at runtime
            if (followersCount >= 0) setFollowersCount(followersCount)
            if (diamondsCount >= 0) setDiamondsCount(diamondsCount)
            if (winsCount >= 0) setWinsCount(winsCount)
            if (levelName.isNotBlank()) setLevelName(levelName)

            showBadge(source)
            currentStatsView = this
        }
    }
}
