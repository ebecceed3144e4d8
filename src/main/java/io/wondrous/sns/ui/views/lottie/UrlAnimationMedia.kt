/*
 * Media played from a URL, where sound and tag default to null and priority to zero.
 */
package io.wondrous.sns.ui.views.lottie

data class UrlAnimationMedia @JvmOverloads constructor(
        val url: String,
        override val soundUri: String? = null, override val tag: Any? = null,
        override val priority: Int = 0) : AnimationMedia()
