/*
 * Holds a gift's animation and audio strings and picks which animation to play.
 */
package io.wondrous.sns.data.model.gifts

data class GiftAnimation(
    val animation: String,
    val hiFiAnimation: String?,
    val audio: String?,
    private val canUseHiFi: Boolean
) {
    /**
     * A null hiFiAnimation falls back to animation.
     */
    fun getAnimationForDevice(): String =
        if (canUseHiFi) hiFiAnimation ?: animation else animation
}
