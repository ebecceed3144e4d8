@file:JvmName("Rects")

package com.meetme.util.android

import android.graphics.Rect

/**
 * Adds each side of [rect] to the matching side of this rect.
 *
 */
fun Rect.inset(rect: Rect) {
    // Each side is added, so (0,0,100,100) with (10,10,10,10) becomes (10,10,110,110).
    left += rect.left
    top += rect.top
    right += rect.right
    bottom += rect.bottom
}
