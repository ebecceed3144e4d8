/*
 * Gson-parsed gradient layer of a badge, converting its stored hex colors and degree angle into
 * color ints and radians.
 */
package io.wondrous.sns.levels.view.badge.profile

import android.graphics.Color
import android.graphics.Rect

import com.google.gson.annotations.SerializedName

data class BadgeForeground(
    @SerializedName("colors") val hexColors: Array<String>,
    @SerializedName("positions") val positions: FloatArray,
    @SerializedName("angle") val angle: Double,
    @SerializedName("corner-radius") val cornerRadius: Int,
    @SerializedName("inset") val inset: Rect?
) {
    /**
     * Reparsed on every read, and Color.parseColor throws on any malformed entry.
     */
    val colors: IntArray get() = hexColors
        .map { Color.parseColor(it) }
        .toIntArray()

    val angleRad: Float get() = Math.toRadians(angle).toFloat()
}
