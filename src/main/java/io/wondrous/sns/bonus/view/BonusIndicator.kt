/*
 * Draws a curved gauge shape that fills from the bottom up as progress rises, with milestone lines
 * and labels beside it. onSizeChanged builds every size-dependent piece: the shape metrics, the
 * path and three bitmap-backed shader paints. onDraw only reuses them, so drawing relies on a size
 * change having happened first. Three layers paint the same path: a progress gradient, then an
 * overlay whose shader is shifted and rotated by progress to hide the unfilled part, then a bitmap
 * of milestone lines that shows only inside the shape. Label positions come from the line end
 * points and are recomputed when the texts or the size change, and they are mirrored by hand when
 * isReverseDraw is set.
 */
package io.wondrous.sns.bonus.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import io.wondrous.sns.core.R

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sqrt

class BonusIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * A value of 0 leaves the overlay over the whole shape and 1 uncovers all of it. The view
     * redraws only when the value actually changes.
     */
    var progress = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    /**
     * initMilestoneTextPoints reads indices 0 to 2 directly, so a non-null list needs at least
     * three entries. If the list is set before the first size change, no positions are computed
     * until onSizeChanged runs.
     */
    var milestoneTexts: List<String>? = null
        set(value) {
            field = value
            initMilestoneTextPoints(value)
            invalidate()
        }

    /**
     * Space reserved above the shape for the topmost label; every y coordinate of the shape is
     * offset by it.
     */
    private val shapeMarginTop: Int
    private lateinit var shapePath: Path
    private lateinit var overlayPaint: Paint
    private lateinit var overlayShader: BitmapShader
    private var shapeWidth = 0f
    private var shapeHeight = 0f

    /**
     * End points of the three milestone lines, ordered bottom to top; they also anchor the first
     * three labels.
     */
    private var milestoneLineEndPoints: List<PointF>? = null

    private val progressPaint = Paint()
    private val overlayShaderMatrix = Matrix()
    private val milestoneLinePaint = Paint()

    private var shapeRadius = 0f
    private var shapePivotX = 0f
    private var shapePivotY = 0f

    private val milestoneLineStrokeWidth: Float
    private val milestoneLineColor: Int
    private val isReverseDraw: Boolean
    private val overlayColor: Int
    private val progressDrawable: Drawable?
    private var milestoneTextPadding: Float
    /**
     * Four paints in ascending size order, one per label position; the last and largest is for the
     * label above the shape.
     */
    private val milestoneTextPaints: List<Paint>
    private var milestoneTextPoints: List<PointF>? = null

    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.SnsBonusIndicator, 0, 0)
        val resources = context.resources

        milestoneLineStrokeWidth =
            a.getDimension(
                R.styleable.SnsBonusIndicator_snsMilestoneLineStrokeWidth,
                resources.getDimension(R.dimen.sns_streamer_bonus_milestone_line_width)
            )
        milestoneLineColor = a.getColor(
            R.styleable.SnsBonusIndicator_snsMilestoneLineColor,
            ContextCompat.getColor(context, R.color.sns_streamer_bonus_milestone_line_color)
        )
        isReverseDraw = a.getBoolean(R.styleable.SnsBonusIndicator_snsReverseDraw, false)
        overlayColor = a.getColor(
            R.styleable.SnsBonusIndicator_snsShapeBackgroundColor,
            ContextCompat.getColor(context, R.color.sns_streamer_bonus_shape_background_color)
        )
        progressDrawable = a.getDrawable(R.styleable.SnsBonusIndicator_snsShapeProgressDrawable)
        milestoneTextPadding =
            a.getDimension(
                R.styleable.SnsBonusIndicator_snsMilestoneTextPadding,
                resources.getDimension(R.dimen.sns_streamer_bonus_milestone_text_padding)
            )
        val textColor =
            a.getColor(
                R.styleable.SnsBonusIndicator_snsMilestoneTextColor,
                ContextCompat.getColor(context, R.color.sns_streamer_bonus_milestone_text_color)
            )
        val minTextSize =
            a.getDimension(
                R.styleable.SnsBonusIndicator_snsMinMilestoneTextSize,
                resources.getDimension(R.dimen.sns_streamer_bonus_indicator_min_milestone_text_size)
            )
        val secondTextSize =
            a.getDimension(
                R.styleable.SnsBonusIndicator_snsSecondMilestoneTextSize,
                resources.getDimension(R.dimen.sns_streamer_bonus_indicator_second_milestone_text_size)
            )
        val thirdTextSize =
            a.getDimension(
                R.styleable.SnsBonusIndicator_snsThirdMilestoneTextSize,
                resources.getDimension(R.dimen.sns_streamer_bonus_indicator_third_milestone_text_size)
            )
        val maxTextSize =
            a.getDimension(
                R.styleable.SnsBonusIndicator_snsMaxMilestoneTextSize,
                resources.getDimension(R.dimen.sns_streamer_bonus_indicator_max_milestone_text_size)
            )
        milestoneTextPaints = mutableListOf<Paint>().also {
            it += createTextPaint(minTextSize, textColor)
            it += createTextPaint(secondTextSize, textColor)
            it += createTextPaint(thirdTextSize, textColor)
            val textPaint = createTextPaint(maxTextSize, textColor)
            it += textPaint
        }

        a.recycle()

        // Room above the shape for the topmost (largest) milestone text
        shapeMarginTop = (milestoneTextPaints.last().textHeight() + milestoneTextPadding).toInt()
    }

    /**
     * Shape metrics must come first because the path, shaders and label positions all read them.
     * The end points must exist before the line paint and the text points that use them.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initShapeFields()
        initShapePath()
        initProgressPain()
        initOverlayPaint()
        initMilestoneLinePaint()
        initMilestoneTextPoints(milestoneTexts)
    }

    /**
     * Labels are drawn before the mirror transform so their glyphs are not flipped; their
     * positions already account for isReverseDraw.
     */
    override fun onDraw(canvas: Canvas) {
        drawMilestoneTexts(canvas)

        if (isReverseDraw) {
            canvas.scale(
                -1f, 1f, (width / 2).toFloat(), (height / 2).toFloat()
            )
        }
        // Layer order matters: the full gradient first, then the overlay hiding the unfilled part,
        // then the milestone lines on top.
        canvas.drawPath(shapePath, progressPaint)
        drawClippedOverlayShape(canvas)
        canvas.drawPath(shapePath, milestoneLinePaint)
    }

    /**
     * One label is drawn per computed point. With only three texts, index 3 falls back to the last
     * text, so that text is drawn both beside the top line and above the shape.
     */
    private fun drawMilestoneTexts(canvas: Canvas) {
        milestoneTexts?.let { milestoneTexts ->
            milestoneTextPoints?.let { milestoneTextPoints ->
                for (i in 0 until milestoneTextPoints.size) {
                    canvas.drawText(
                        milestoneTexts.getOrElse(i) { milestoneTexts.last() },
                        milestoneTextPoints[i].x,
                        milestoneTextPoints[i].y,
                        milestoneTextPaints[i]
                    )
                }
            }
        }
    }

    /**
     * The overlay bitmap is coloured only in its top shapeMarginTop rows, and CLAMP extends the
     * coloured top row upward and the transparent bottom row downward. Translating it down by (1 -
     * progress) * shapeHeight moves this colour boundary. At progress 0 the whole shape is
     * covered; at 1 nothing is. For example, with shapeHeight 160 and progress 0.25 the boundary
     * moves down 120 px, covering the top three quarters of the shape.
     */
    private fun drawClippedOverlayShape(canvas: Canvas) {
        overlayShaderMatrix.setScale(1f, 1f, 0f, shapeHeight + shapeMarginTop)
        overlayShaderMatrix.postTranslate(0f, (1 - progress) * shapeHeight)

        // Past half progress the overlay edge is tilted to follow the curve of the shape
        if (progress <= PROGRESS_50) {
            overlayShaderMatrix.postRotate(0f)
        } else {
            // The angle grows from 0 at half progress to 47 degrees at full; progress 0.75 gives
            // 0.25 * 47 * 2 = 23.5. The pivot is the point at that angle on the circle of radius
            // shapeRadius centred at (shapePivotX, shapePivotY), with x = r cos(angle) and y = r
            // sin(angle). Rotating by 360 - angle turns the edge counterclockwise by angle.
            val angle = (progress - PROGRESS_50) * ANGLE_FROM_50_TO_100 * 2
            val x = cos(Math.toRadians(angle.toDouble())) * shapeRadius
            val y = sqrt(shapeRadius.pow(2) - x.pow(2))
            overlayShaderMatrix.postRotate(360 - angle, shapePivotX + x.toFloat(), (shapePivotY - y).toFloat())
        }

        // setScale resets the matrix on every frame, so transforms never build up across draws.
        overlayShader.setLocalMatrix(overlayShaderMatrix)
        canvas.drawPath(shapePath, overlayPaint)
    }

    /**
     * All shape metrics derive from the view height. For a 200 px view with shapeMarginTop 40,
     * shapeHeight is 160, shapeWidth about 57.3 and shapeRadius 105.6. The pivot lands at (-48.3,
     * 120), so the circle's centre lies left of the view. The 23 degree point falls near (48.9,
     * 78.7), the middle end point at (57.3, 120) and the lowest at (48.9, 160).
     */
    private fun initShapeFields() {
        shapeHeight = (height - shapeMarginTop).toFloat()
        shapeWidth = 0.3579f * shapeHeight
        shapeRadius = 0.66f * shapeHeight
        shapePivotX = shapeWidth - shapeRadius
        shapePivotY = shapeHeight / 2f + shapeMarginTop
        val pointOnCircle1X = cos(Math.toRadians(23.toDouble())) * shapeRadius
        val pointOnCircle1Y = sqrt(shapeRadius.pow(2) - pointOnCircle1X.pow(2))
        val pointOnCircle1 = PointF(
            shapePivotX + pointOnCircle1X.toFloat(),
            (shapePivotY - pointOnCircle1Y).toFloat()
        )
        val pointOnShape2 = PointF(shapeWidth, shapeHeight / 2f + shapeMarginTop)
        val pointOnShape1 = PointF(pointOnCircle1.x, shapeHeight - shapeHeight / 4 + shapeMarginTop)

        milestoneLineEndPoints = listOf(pointOnShape1, pointOnShape2, pointOnCircle1)
    }

    /**
     * Labels 0 to 2 sit to the right of their line ends, shifted by milestoneTextPadding. When
     * reversed, x is mirrored across the view width and the text width is subtracted, so the text
     * ends one padding before the mirrored line end. A null list clears the points, and nothing is
     * computed while milestoneLineEndPoints is still null.
     */
    private fun initMilestoneTextPoints(milestoneTexts: List<String>?) {
        if (milestoneTexts == null) {
            milestoneTextPoints = null
            return
        }

        milestoneLineEndPoints?.let { milestoneLineEndPoints ->
            milestoneTextPoints = mutableListOf<PointF>().also {
                for (i in 0..2) {
                    val text = milestoneTexts[i]
                    val milestoneLineEndPoint = milestoneLineEndPoints[i]
                    val textPaint = milestoneTextPaints[i]
                    if (isReverseDraw) {
                        val textWidth = textPaint.measureText(text)
                        val textPointX = width - milestoneLineEndPoint.x - milestoneTextPadding - textWidth
                        it += PointF(
                            textPointX,
                            milestoneLineEndPoint.y
                        )
                    } else {
                        it += PointF(
                            milestoneLineEndPoint.x + milestoneTextPadding,
                            milestoneLineEndPoint.y
                        )
                    }
                }

                // The last milestone text sits above the shape, centered when it fits
                val lastText = milestoneTexts.last()
                val lastTextPaint = milestoneTextPaints.last()
                val textWidth = lastTextPaint.measureText(lastText)
                // If the text is narrower than the shape, x is halved to centre it. If it is
                // wider, x stays negative so the text ends flush with the shape's right edge. With
                // shapeWidth 57, a 37 px text gives x 10 and an 80 px text gives x -23.
                var x = shapeWidth - textWidth
                if (x > 0) {
                    x /= 2
                }

                // When mirrored, the shape occupies the rightmost shapeWidth pixels, so x is
                // measured from width - shapeWidth. The baseline sits one text height below the
                // view top.
                if (isReverseDraw) {
                    it += PointF(
                        width - shapeWidth + x,
                        lastTextPaint.textHeight().toFloat()
                    )
                } else {
                    it += PointF(
                        x,
                        lastTextPaint.textHeight().toFloat()
                    )
                }
            }
        }
    }

    /**
     * Two quadratic curves joined by a short bottom edge and closed back to the start. Every x is
     * scaled by shapeWidth, and every y is scaled by shapeHeight and offset by shapeMarginTop.
     */
    private fun initShapePath() {
        // Curved shape whose proportions are relative to its width and height
        shapePath = Path().apply {
            moveTo(0.04605f * shapeWidth, 0.1416f * shapeHeight + shapeMarginTop)
            quadTo(1.1f * shapeWidth, 0.6f * shapeHeight + shapeMarginTop, 0f, shapeHeight + shapeMarginTop)
            lineTo(0.1845f * shapeWidth, 0.9941f * shapeHeight + shapeMarginTop)
            quadTo(1.6f * shapeWidth, 0.55f * shapeHeight + shapeMarginTop, 0.4177f * shapeWidth, shapeMarginTop.toFloat())
            close()
        }
    }

    /**
     * The progress drawable is rendered into a one-pixel-wide column spanning the shape's height
     * below the top margin. CLAMP stretches that column across the path, so the fill varies only
     * vertically.
     */
    private fun initProgressPain() {
        val buffer = Bitmap.createBitmap(1, shapeHeight.toInt() + shapeMarginTop, Bitmap.Config.ARGB_8888)
        val bufferCanvas = Canvas(buffer)
        progressDrawable?.setBounds(0, shapeMarginTop, bufferCanvas.width, bufferCanvas.height)
        progressDrawable?.draw(bufferCanvas)

        progressPaint.apply {
            isAntiAlias = true
            shader = BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
    }

    /**
     * The column is coloured only from y 0 to shapeMarginTop and is transparent below.
     * overlayShader is kept in a field so drawClippedOverlayShape can move and tilt it every
     * frame.
     */
    private fun initOverlayPaint() {
        val overlayLinePaint = Paint().apply {
            color = overlayColor
            strokeWidth = 2f
        }
        val overlayLineBuffer = Bitmap.createBitmap(1, shapeHeight.toInt() + shapeMarginTop, Bitmap.Config.ARGB_8888)

        val overlayLineBufferCanvas = Canvas(overlayLineBuffer)
        overlayLineBufferCanvas.drawLine(0f, 0f, 0f, shapeMarginTop.toFloat(), overlayLinePaint)

        overlayPaint = Paint().apply {
            isAntiAlias = true
            overlayShader = BitmapShader(overlayLineBuffer, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            shader = overlayShader
        }
    }

    /**
     * The three lines are drawn into a bitmap the size of the shape area, which then serves as the
     * shader for filling shapePath, so the lines appear only inside the shape. The first two run
     * horizontally from x 0 to their end points. The third runs from the circle centre, which lies
     * left of the bitmap, to the 23 degree point, so only its visible part lands in the bitmap.
     */
    private fun initMilestoneLinePaint() {
        milestoneLineEndPoints?.let { milestoneLineEndPoints ->
            val linePaint = Paint().apply {
                color = milestoneLineColor
                isAntiAlias = true
                strokeWidth = milestoneLineStrokeWidth
            }
            val buffer =
                Bitmap.createBitmap(
                    shapeWidth.toInt(),
                    shapeHeight.toInt() + shapeMarginTop,
                    Bitmap.Config.ARGB_8888
                )
            val bufferCanvas = Canvas(buffer)
            bufferCanvas.drawLine(
                0f,
                milestoneLineEndPoints[0].y,
                milestoneLineEndPoints[0].x,
                milestoneLineEndPoints[0].y,
                linePaint
            )

            bufferCanvas.drawLine(
                0f,
                milestoneLineEndPoints[1].y,
                milestoneLineEndPoints[1].x,
                milestoneLineEndPoints[1].y,
                linePaint
            )

            bufferCanvas.drawLine(
                shapePivotX,
                shapePivotY,
                milestoneLineEndPoints[2].x,
                milestoneLineEndPoints[2].y,
                linePaint
            )

            milestoneLinePaint.shader = BitmapShader(
                buffer,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * Bold default typeface with anti-aliasing; only size and colour vary per label position.
     */
    private fun createTextPaint(
        textSize: Float,
        textColor: Int
    ): Paint {
        return Paint().apply {
            color = textColor
            this.textSize = textSize
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }

    companion object {
        private const val PROGRESS_50 = .5f
        private const val ANGLE_FROM_50_TO_100 = 47
        private const val MAX_MILESTONES_COUNT = 4
    }
}

/**
 * Ascent is negative, so descent - ascent is the full line height, truncated to whole pixels;
 * ascent -28.5 and descent 7.5 give 36.
 */
fun Paint.textHeight() = (fontMetrics.descent - fontMetrics.ascent).toInt()
