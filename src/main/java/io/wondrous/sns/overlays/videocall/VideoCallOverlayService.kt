/*
 * Connects the video call overlay to the overlay service contract. The injected config is handed
 * back unchanged, and register and unregister attach or detach the listening fragment on the
 * activity's support fragment manager.
 */
package io.wondrous.sns.overlays.videocall

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.OverlayService

class VideoCallOverlayService(private val configCallback: OverlayConfig) : OverlayService {

    override fun config() = configCallback

    override fun register(activity: FragmentActivity) {
        // Calling register twice still leaves one fragment, because addIfMissing checks the tag
        // first.
        VideoCallServiceFragment.addIfMissing(activity.supportFragmentManager)
    }

    override fun unregister(activity: FragmentActivity) {
        VideoCallServiceFragment.remove(activity.supportFragmentManager)
    }
}
