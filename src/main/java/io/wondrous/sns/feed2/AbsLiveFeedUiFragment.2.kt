package io.wondrous.sns.feed2

/**
 * Upper bound in milliseconds for the delay before scrolling the feed back to the top.
 */
private const val DELAY_TOP_SCROLL_MAX = 1500L
