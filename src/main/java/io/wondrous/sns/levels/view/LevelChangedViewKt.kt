/*
 * Slide-and-fade helpers for overlay views, both timed by the platform's long animation duration.
 */
package io.wondrous.sns.levels.view

import android.view.View

internal fun View.slideUpFadeIn() {
    alpha = 0f
    // Starts one full view height below its place; a view not yet laid out has height 0 and only
    // fades.
    translationY = height.toFloat()
    visibility = View.VISIBLE

    animate()
        .setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        .alpha(1f)
        .translationY(0f)
        .start()
}

internal fun View.slideDownFadeOut() {
    alpha = 1f
    translationY = 0f
    animate()
        .withEndAction { visibility = View.GONE }
        .setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        .alpha(0f)
        .translationY(height.toFloat())
        .start()
}
