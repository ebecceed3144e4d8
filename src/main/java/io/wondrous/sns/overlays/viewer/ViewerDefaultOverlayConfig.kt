/*
 * Lets the viewer overlay appear only inside SnsActivity instances, and among fragments only on
 * LiveFeedTabsFragment. Any other activity or fragment gets false.
 */
package io.wondrous.sns.overlays.viewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.feed2.LiveFeedTabsFragment
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.overlays.OverlayConfig

class ViewerDefaultOverlayConfig : OverlayConfig {
    override fun shouldShowForActivity(activity: FragmentActivity): Boolean {
        return activity is SnsActivity
    }

    override fun shouldShowForFragment(fragment: Fragment) = fragment is LiveFeedTabsFragment
}
