package io.wondrous.sns.levels.view.badge.profile

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

/**
 * Returns a new linear gradient with proper resizing of end points based on view dimensions.
 */
class LevelProfileBadgeGradientFactory {
    fun create(angleRad: Float, colors: IntArray, positions: FloatArray): ShapeDrawable.ShaderFactory {
        return object: ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                val colorX = Math.cos(angleRad.toDouble())
                val colorY = Math.sin(angleRad.toDouble())
                return LinearGradient(0f, 0f, (colorX * width).toFloat(), (colorY * height).toFloat(), colors, positions, Shader.TileMode.CLAMP)
            }
        }
    }
}
