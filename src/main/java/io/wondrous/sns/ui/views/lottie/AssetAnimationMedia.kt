package io.wondrous.sns.ui.views.lottie

/**
 * Animation media loaded from an asset path, with default priority 0.
 */
data class AssetAnimationMedia(
    val assetPath: String,
    override val soundUri: String? = null,
    override val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia()
