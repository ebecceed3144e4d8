/*
 * Decides whether an overlay applies to an activity or fragment; both checks default to false.
 */
package io.wondrous.sns.overlays

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface OverlayConfig {
    fun shouldShowForActivity(activity: FragmentActivity): Boolean = false

    fun shouldShowForFragment(fragment: Fragment): Boolean = false
}
