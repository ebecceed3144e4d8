@file:JvmName("Rects")

package com.meetme.util.android

import android.graphics.Rect

/**
 * Moves each side of this rect inward by the matching side of [rect].
 *
 */
fun Rect.inset(rect: Rect) {
    // (0,0,100,100) with (10,10,10,10) becomes (10,10,90,90).
    left += rect.left
    top += rect.top
    right -= rect.right
    bottom -= rect.bottom
}
