/*
 * Defines the setters every streamer stats view must implement, so callers can push followers,
 * diamonds, wins, a level name and a badge source without knowing which layout renders them.
 */
package io.wondrous.sns.streamerprofile.stats

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource

abstract class StreamerProfileStatsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun setFollowersCount(count: Int)

    abstract fun setDiamondsCount(count: Int)

    abstract fun setWinsCount(count: Int)

    abstract fun setLevelName(level: String)

    abstract fun showBadge(source: LevelBadgeSource)
}
