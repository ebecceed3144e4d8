package io.wondrous.sns.ui.views.lottie

/**
 * Plays resources one after another, and its first URL and sound come from the head resource.
 */
data class SequenceAnimationMedia(
    val resources: List<SequentialAVResource>,
    override val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia() {

    val firstUrl: String? = resources.firstOrNull()?.animationUrl

    override val soundUri: String?
        get() = resources.firstOrNull()?.soundUri

    /**
     * Drops the head, keeping tag and priority: [a,b,c] gives sequence [b,c], whose next is URL
     * media for c; with one or no resources it returns null.
     */
    fun next(): AnimationMedia? = when {
        resources.size > 2 -> SequenceAnimationMedia(
            resources = resources.slice(1 until resources.size),
            tag = tag,
            priority = priority
        )
        resources.size == 2 -> resources[1].let {
            UrlAnimationMedia(
                url = it.animationUrl,
                soundUri = it.soundUri,
                tag = tag,
                priority = priority
            )
        }
        else -> null
    }
}
