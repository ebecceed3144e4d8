/*
 * On every scroll change, works out one alpha from the nested scroll view's offset against the
 * header image's height and applies it to both backgrounds, so they fade together.
 */
package app.core

import android.view.ViewTreeObserver

/**
 * Fades the profile page's toolbar and status bar backgrounds in as the page scrolls past the
 * header image (kind 1: BearPageFragment), as UserActivity does.
 */
class ScrollTitleListener(val kind: Int, val fragment: BearPageFragment) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        // A fragment whose view binding is gone ignores the event.
        val binding = fragment.binding ?: return
        // Overscroll can report a negative offset.
        val scrollY = maxOf(binding.nestedScrollView.scrollY, 0)
        val height = binding.userImageView.height
        // The fade is linear over the image height: with a 600 px image, scrollY 300 gives 300 *
        // 255 / 600 = 127 by integer division. A zero height never divides, since any positive
        // offset already exceeds it.
        val alpha = when {
            scrollY <= 0 -> 0
            scrollY > height -> 255
            else -> scrollY * 255 / height
        }
        binding.titleContainer.background?.alpha = alpha
        binding.statusBarDrawable.background?.alpha = alpha
    }
}
