/*
 * Base for playable animation media; ordering puts higher priority first, e.g. priority 5 before
 * 1.
 */
package io.wondrous.sns.ui.views.lottie

sealed class AnimationMedia : Comparable<AnimationMedia> {
    abstract val tag: Any?
    abstract val soundUri: String?
    abstract val priority: Int
    override fun compareTo(other: AnimationMedia): Int {
        return other.priority.compareTo(priority)
    }
}
