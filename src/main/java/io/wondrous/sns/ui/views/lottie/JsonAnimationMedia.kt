package io.wondrous.sns.ui.views.lottie

/**
 * Animation media given as inline JSON text, with default priority 0.
 */
data class JsonAnimationMedia(
    val json: String,
    override val soundUri: String? = null,
    override val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia()
