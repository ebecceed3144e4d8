/*
 * Limits the video call overlay to activities that are SnsActivity instances, and any other
 * activity gets false.
 */
package io.wondrous.sns.overlays.videocall

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.overlays.OverlayConfig

class VideoCallDefaultOverlayConfig : OverlayConfig {
    override fun shouldShowForActivity(activity: FragmentActivity): Boolean {
        return activity is SnsActivity
    }
}
