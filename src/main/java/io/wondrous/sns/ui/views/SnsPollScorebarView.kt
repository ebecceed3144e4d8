/*
 * Draws a two-color poll score bar that splits at the left side's share of the total score.
 * `updateScore` stores both scores and replaces the background with a rounded PaintDrawable. Its
 * shader is a linear gradient with a near-hard edge between the two colors. `onSizeChanged` reruns
 * it with the stored scores. Colors come from styled attributes, with blue and red resource
 * defaults.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import io.wondrous.sns.core.R

class SnsPollScorebarView : View {

    private val leftColor: Int
    private val rightColor: Int

    /**
     * Kept so a size change can rebuild the bar. Edit mode seeds 1 and 3 for previews.
     */
    private var leftScore: Int = 0
    private var rightScore: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SnsPollScorebarView, defStyle, 0)

        leftColor =
            typedArray
                .getColor(
                    R.styleable.SnsPollScorebarView_snsLeftScorebarColor,
                    ResourcesCompat.getColor(resources, R.color.sns_polls_blue, null)
                )
        rightColor =
            typedArray
                .getColor(
                    R.styleable.SnsPollScorebarView_snsRightScorebarColor,
                    ResourcesCompat.getColor(resources, R.color.sns_polls_red, null)
                )


        typedArray.recycle()

        if (isInEditMode) {
            leftScore = 1
            rightScore = 3
        }
    }

    /**
     * Rebuilds the background from the stored scores whenever the view's size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateScore(leftScore, rightScore)
    }

    fun updateScore(leftScore: Int, rightScore: Int) {
        this.leftScore = leftScore
        this.rightScore = rightScore

        val leftScore = this.leftScore
        val rightScore = this.rightScore
        val totalScore = leftScore + rightScore

        // Gradient stops: a near-zero-width transition produces a hard edge between the two colors
        val pos: FloatArray = if (leftScore == rightScore) {
            // Equal scores, including 0 and 0, split at the middle, which also avoids dividing by
            // a zero total.
            floatArrayOf(0f, 0.5f - PERCENTAGE_DIFFERENCE, 0.5f, 1f)
        } else if (leftScore > rightScore) {
            // Left ahead, e.g. 3 to 1: 3/4 = 0.75, giving stops 0, 0.75, 0.751, 1, so the left
            // color fills the first three quarters.
            val newValue = leftScore / totalScore.toFloat()
            floatArrayOf(0f, newValue, newValue + PERCENTAGE_DIFFERENCE, 1f)
        } else {
            // Right ahead, e.g. 1 to 3: 1 - 3/4 = 0.25, giving stops 0, 0.249, 0.25, 1.
            val newValue = 1f - rightScore / totalScore.toFloat()
            floatArrayOf(0f, newValue - PERCENTAGE_DIFFERENCE, newValue, 1f)
        }

        val linearGradient = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader? {
                // Each color appears twice, so it stays flat between its two stops. The gradient
                // axis runs from the top-left corner to the bottom-right corner.
                return LinearGradient(
                    0f, 0f, width.toFloat(), height.toFloat(), intArrayOf(
                        leftColor, leftColor,
                        rightColor, rightColor
                    ),
                    pos, Shader.TileMode.REPEAT
                )
            }
        }

        val paint = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = linearGradient
            // The radius is in raw pixels and does not scale with screen density.
            setCornerRadius(30f)
        }

        background = paint
    }
}

/**
 * Width of the color transition as a fraction of the gradient's length.
 */
private const val PERCENTAGE_DIFFERENCE = 0.001f
