package app.core

import androidx.viewpager2.widget.ViewPager2

/**
 * Page callback of the profile pager whose callbacks do nothing (as NoopScrollListener for lists):
 * it is given only its kind, no view or screen to act on.
 */
class PageScrollCallback(@JvmField val kind: Int) : ViewPager2.OnPageChangeCallback()
