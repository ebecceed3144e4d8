/*
 * Stores the rewards menu tooltip state in the given preferences: save records the first showing
 * time once, disable sets a lasting off flag, and shouldShowToolTip combines both with
 * TooltipData.
 */
package io.wondrous.sns.rewards

import android.content.SharedPreferences
import com.meetme.util.time.SnsClock

/**
 * When the rewards menu tooltip was first shown, and whether the user turned it off by opening
 * the menu. The tooltip keeps showing until its hard-dismiss time since the first showing has
 * passed.
 */
class RewardMenuTooltipPreference(
    private val preferences: SharedPreferences,
    private val clock: SnsClock
) {

    fun shouldShowToolTip(tooltipData: TooltipData): Boolean {
        // Either the data's own flag or a disable call turns the tooltip off before any time
        // check.
        if (!tooltipData.shouldShow || preferences.getBoolean(KEY_DISABLED, false)) {
            return false
        }
        val firstShown = preferences.getLong(KEY_FIRST_SHOWN, NOT_SHOWN)
        // E.g. first saved at 20000 with hardDismissMilliseconds 3000: true up to 22999, false
        // from 23000.
        return firstShown == NOT_SHOWN || clock.currentTime() - firstShown < tooltipData.hardDismissMilliseconds
    }

    /**
     * Records a showing; only the first one is kept.
     */
    fun save() {
        // The key check keeps the first stored time from ever being overwritten.
        if (!preferences.contains(KEY_FIRST_SHOWN)) {
            preferences.edit().putLong(KEY_FIRST_SHOWN, clock.currentTime()).apply()
        }
    }

    fun disable() {
        preferences.edit().putBoolean(KEY_DISABLED, true).apply()
    }

    companion object {
        private const val KEY_FIRST_SHOWN = "rewards.menu.tooltip.firstShown"
        private const val KEY_DISABLED = "rewards.menu.tooltip.disabled"
        private const val NOT_SHOWN = -1L
    }
}
