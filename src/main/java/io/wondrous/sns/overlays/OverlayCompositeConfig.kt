/*
 * Combines several overlay configs, so an activity or fragment qualifies when any one of them
 * accepts it.
 */
package io.wondrous.sns.overlays

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class OverlayCompositeConfig(private vararg val configs: OverlayConfig) : OverlayConfig {
    override fun shouldShowForActivity(activity: FragmentActivity): Boolean {
        // With no configs, this returns false.
        return configs.any { it.shouldShowForActivity(activity) }
    }

    override fun shouldShowForFragment(fragment: Fragment): Boolean {
        return configs.any { it.shouldShowForFragment(fragment) }
    }
}
