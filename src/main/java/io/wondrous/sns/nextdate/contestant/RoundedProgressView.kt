/*
 * Draws a horizontal rounded bar in three layers: a background rounded rect, a gradient-filled
 * progress part whose width is the current fraction of the view width, and an inset shine rounded
 * rect on top. Styled attributes set the colors, gradients, paddings and corner radius once, at
 * construction. onSizeChanged then builds the rectangles and bakes the gradient drawables into
 * bitmap shaders, and onDraw depends on that having run. setProgress changes currentProgress
 * either at once or through a decelerating animator, and every change to that field triggers a
 * redraw.
 */
package io.wondrous.sns.nextdate.contestant

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import io.wondrous.sns.core.R
import kotlin.math.acos

class RoundedProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    companion object {
        private const val PROGRESS_ANIMATION_DURATION = 500L
    }

    private val progressGradientDrawable: Drawable
    private val shineGradientDrawable: Drawable

    private val backgroundPaint: Paint
    private val progressPaint = Paint()
    private val shinePaint = Paint()

    private val shinePaddingTop: Float
    private val shinePaddingBottom: Float
    private val shinePaddingRight: Float
    private val shinePaddingLeft: Float

    private val rectRadius: Float
    /**
     * Lazy so it is built after init has read rectRadius; it is the bounding box of a circle of
     * that radius at the top-left corner, used only for the narrow-progress arcs.
     */
    private val arcRect: RectF by lazy {
        RectF(0f, 0f, rectRadius * 2, rectRadius * 2)
    }

    /**
     * Assigned in onSizeChanged; if onDraw ran first, reading these would throw an
     * uninitialized-property exception.
     */
    private lateinit var progressRect: RectF
    private lateinit var backgroundRect: RectF
    private lateinit var shineRect: RectF

    /**
     * Held so that a new setProgress call can cancel a running animation rather than leave two
     * animators writing currentProgress.
     */
    private var progressAnim: ValueAnimator? = null
    /**
     * Fraction of the width to fill, so 0.5 on a 300px wide view fills 150px; the setter
     * invalidates, so every animator frame redraws.
     */
    private var currentProgress = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        backgroundPaint = Paint().apply {
            isAntiAlias = true
        }

        context.obtainStyledAttributes(attrs, R.styleable.SnsRoundedProgressView, defStyleAttr, 0).apply {
            // Attribute drawables fall back to the library defaults; the !! makes a missing
            // default resource fail at construction.
            progressGradientDrawable = getDrawable(R.styleable.SnsRoundedProgressView_snsProgressGradient)
                ?: ContextCompat.getDrawable(context, R.drawable.sns_next_date_progress_gradient)!!

            shineGradientDrawable = getDrawable(R.styleable.SnsRoundedProgressView_snsShineGradient)
                ?: ContextCompat.getDrawable(context, R.drawable.sns_next_date_progress_shine_gradient)!!

            shinePaddingTop = getDimension(R.styleable.SnsRoundedProgressView_snsShinePaddingTop, 0f)
            shinePaddingBottom = getDimension(R.styleable.SnsRoundedProgressView_snsShinePaddingBottom, 0f)
            shinePaddingRight = getDimension(R.styleable.SnsRoundedProgressView_snsShinePaddingRight, 0f)
            shinePaddingLeft = getDimension(R.styleable.SnsRoundedProgressView_snsShinePaddingLeft, 0f)

            backgroundPaint.color = getColor(
                R.styleable.SnsRoundedProgressView_snsBackgroundColor,
                ContextCompat.getColor(context, R.color.sns_next_date_progress_background_color)
            )
            rectRadius = getDimension(
                R.styleable.SnsRoundedProgressView_snsCornersRadius,
                resources.getDimension(R.dimen.sns_next_date_progress_corners_radius)
            )
            // Releases the typed array after every attribute has been copied into fields.
            recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        progressRect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        backgroundRect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        shineRect = RectF(
            shinePaddingLeft,
            shinePaddingTop,
            w.toFloat() - shinePaddingRight,
            h.toFloat() - shinePaddingBottom
        )

        // The shaders are sized from width and height, so they are rebuilt on every size change.
        initProgressGradientPaint()
        initShinePaint()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(backgroundRect, rectRadius, rectRadius, backgroundPaint)

        val progressWidth = calculateProgressWidth()
        // A rounded rect narrower than its corner radius cannot keep its corners, so this branch
        // draws a circular segment instead.
        if (progressWidth < rectRadius) {
            // Narrower than the corner radius: draw an arc segment of the rounded cap, then its mirror
            val startAngle =
                Math.toDegrees(acos((rectRadius - progressWidth).toDouble() / rectRadius.toDouble())).toFloat()
            // The chord at x = w cuts the circle at angles 180 ± acos((r - w) / r); with r = 20
            // and w = 10 that is acos(0.5) = 60°, so the sweep starts at 120° and covers 120°,
            // while w = 0 gives a zero sweep; with useCenter false and the default fill style, the
            // area between arc and chord is filled, covering x from 0 to w.
            canvas.drawArc(arcRect, 180f - startAngle, 2 * startAngle, false, progressPaint)

            canvas.save()
            // Mirrors horizontally about x = w - 1, so the same segment is drawn flipped to the
            // right; for w = 10 the copy spans x 8 to 18, and since the vertical scale is 1 the y
            // pivot has no effect.
            canvas.scale(-1f, 1f, progressWidth - 1f, (height / 2).toFloat())
            canvas.drawArc(arcRect, 180f - startAngle, 2 * startAngle, false, progressPaint)
            canvas.restore()
        } else {
            // Only the right edge moves; left, top and bottom stay as onSizeChanged set them.
            progressRect.right = progressWidth
            canvas.drawRoundRect(progressRect, rectRadius, rectRadius, progressPaint)
        }

        // Drawn last so the shine lies over both background and progress.
        canvas.drawRoundRect(shineRect, rectRadius, rectRadius, shinePaint)
    }

    fun setProgress(progress: Float, animated: Boolean = false) {
        // Cancelling first makes an animated call start from the current, possibly mid-animation,
        // value, and stops a leftover animator from overwriting a non-animated value.
        progressAnim?.cancel()
        if (animated) {
            val valueAnim = ValueAnimator.ofFloat(currentProgress, progress)
            valueAnim.addUpdateListener { currentProgress = it.animatedValue as Float }
            valueAnim.duration = PROGRESS_ANIMATION_DURATION
            valueAnim.interpolator = DecelerateInterpolator()
            valueAnim.start()
            progressAnim = valueAnim
        } else {
            currentProgress = progress
        }
    }

    private fun initProgressGradientPaint() {
        // A width × 1 bitmap samples the drawable along the width; CLAMP repeats that row over the
        // full height, and because the bitmap spans the whole view, the progress shows the slice
        // of gradient under it instead of a gradient squeezed into the progress width.
        val bitmap = Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        progressGradientDrawable.apply {
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
        }
        progressPaint.apply {
            isAntiAlias = true
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
    }

    private fun initShinePaint() {
        // The same technique turned vertically: a 1 × height column, clamped across the whole
        // width.
        val bitmap = Bitmap.createBitmap(1, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        shineGradientDrawable.apply {
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
        }
        shinePaint.apply {
            isAntiAlias = true
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
    }

    private fun calculateProgressWidth(): Float {
        return currentProgress * width
    }
}
