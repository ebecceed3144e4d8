/*
 * Connects the viewer level-up overlay to the overlay service contract. The config passed in is
 * returned unchanged, and register and unregister add or remove the level-up fragment on the given
 * activity.
 */
package io.wondrous.sns.overlays.viewer

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.OverlayService

class ViewerLevelUpOverlayService(private val configCallback: OverlayConfig) : OverlayService {

    override fun config() = configCallback

    override fun register(activity: FragmentActivity) {
        ViewerLevelUpServiceFragment.add(activity)
    }

    override fun unregister(activity: FragmentActivity) {
        ViewerLevelUpServiceFragment.remove(activity)
    }
}
