/*
 * Draws a bar whose width is split between left and right scores, with a short color blend at the
 * boundary. Colors come from XML attributes, with blue and red defaults. updateScore stores the
 * scores and rebuilds the background as a PaintDrawable whose shader factory makes a gradient
 * sized to the drawable. onSizeChanged reapplies the last scores.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import io.wondrous.sns.core.R

/**
 * Width of the blend band as a fraction of the bar's length.
 */
private const val PERCENTAGE_DIFFERENCE = 0.06f

class SnsBattlesScorebarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : View(context, attrs, defStyleAttrs) {

    @ColorInt private var leftColor: Int
    @ColorInt private var rightColor: Int

    private var leftScore = 0
    private var rightScore = 0

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SnsBattlesScorebarView, defStyleAttrs, 0)
        leftColor = styledAttrs.getColor(
            R.styleable.SnsBattlesScorebarView_snsLeftScoreColor,
            ResourcesCompat.getColor(resources, R.color.sns_battle_challenger_blue, null)
        )
        rightColor = styledAttrs.getColor(
            R.styleable.SnsBattlesScorebarView_snsRightScoreColor,
            ResourcesCompat.getColor(resources, R.color.sns_battle_challenger_red, null)
        )
        styledAttrs.recycle()

        // Sample scores so the layout preview shows an uneven split.
        if (isInEditMode) {
            leftScore = 100
            rightScore = 200
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateScore(leftScore, rightScore)
    }

    fun updateScore(leftScore: Int, rightScore: Int) {
        this.leftScore = leftScore
        this.rightScore = rightScore
        val totalScore = this.leftScore + this.rightScore

        // Equal scores, including 0 to 0, use a fixed band around the center, so the division
        // below is never reached with a total of zero. If left is 300 and right is 100, the stops
        // are 0, 0.75, 0.81 and 1. If left is 100 and right is 300, currentPercentage is 0.25 and
        // the stops are 0, 0.19, 0.25 and 1.
        val positions = when {
            this.leftScore == this.rightScore -> {
                floatArrayOf(0f, 0.47f, 0.53f, 1f)
            }
            this.leftScore > this.rightScore -> {
                val currentPercentage = this.leftScore.toFloat() / totalScore
                floatArrayOf(
                    0f,
                    currentPercentage,
                    currentPercentage + PERCENTAGE_DIFFERENCE,
                    1f
                )
            }
            else -> {
                val currentPercentage = 1f - (this.rightScore.toFloat() / totalScore)
                floatArrayOf(
                    0f,
                    currentPercentage - PERCENTAGE_DIFFERENCE,
                    currentPercentage,
                    1f
                )
            }
        }

        val shaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                // Each color is repeated, so the left color is solid up to the second stop, blends
                // between the middle stops, and the right color is solid after that. The gradient
                // runs from the top-left corner to the bottom-right corner.
                return LinearGradient(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    intArrayOf(leftColor, leftColor, rightColor, rightColor),
                    positions,
                    Shader.TileMode.REPEAT
                )
            }
        }

        // The whole background drawable is replaced on every score update instead of being
        // mutated.
        background = PaintDrawable().also {
            it.shape = RectShape()
            it.shaderFactory = shaderFactory
        }
    }
}
