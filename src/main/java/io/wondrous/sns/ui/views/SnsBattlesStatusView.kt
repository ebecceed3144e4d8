/*
 * Shows a battle status as a rounded, colored pill label that animates each time a status is
 * assigned. Setting `status` picks the text, pill color and text appearance for LAST_CALL or
 * COOL_DOWN, or hides the view for null or ACTIVE. `animateIn` handles the two cases differently:
 * a hidden view is revealed at once, while a visible one collapses, swaps content through
 * `updateViewForStatus` and expands again. Either way, two rounds of pulses follow. Colors,
 * paddings, corner radius and text appearances are read once in the constructor from styled
 * attributes, with resource defaults.
 */
package io.wondrous.sns.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import io.wondrous.sns.core.R

class SnsBattlesStatusView : AppCompatTextView{

    /**
     * These values are fixed at construction. Each can be overridden by an XML attribute;
     * otherwise a library resource supplies it.
     */
    private val pillTopPadding: Int
    private val pillBottomPadding: Int
    private val pillRightPadding: Int
    private val pillLeftPadding: Int
    private val pillCornerRadius: Float
    private val lastCallColor: Int
    private val coolDownColor: Int
    private val coolDownTextAppearance: Int
    private val lastCallTextAppearance: Int

    /**
     * Created on first use by `updateViewForStatus`. Creating it also re-applies the pill padding
     * to this view.
     */
    private val lastCallDrawable: ShapeDrawable by lazy {
        createPillDrawable(Status.LAST_CALL)
    }

    private val coolDownDrawable: ShapeDrawable by lazy {
        createPillDrawable(Status.COOL_DOWN)
    }

    /**
     * Assigning any non-null value restarts the animation, even if it equals the current status.
     * Null and ACTIVE both clear the text and remove the view from layout.
     */
    var status: Status? = null
        set(status) {
            field = status

            if (status == null) {
                this.text = null
                visibility = View.GONE
            } else {
                when (status) {
                    Status.LAST_CALL -> {
                        setText(R.string.sns_battles_last_call_pill)
                        // A new drawable is built on every assignment, and building it also resets
                        // the pill padding.
                        background = createPillDrawable(status)
                        TextViewCompat.setTextAppearance(this, lastCallTextAppearance)
                        animateIn(status)
                    }
                    Status.COOL_DOWN -> {
                        setText(R.string.sns_battles_cool_down_pill)
                        background = createPillDrawable(status)
                        TextViewCompat.setTextAppearance(this, coolDownTextAppearance)
                        animateIn(status)
                    }
                    else -> {
                        text = null
                        visibility = View.GONE
                    }
                }
            }
        }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Each value falls back first to the default style attribute passed in, then to the
        // resource default given to its getter.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SnsBattlesStatusView, defStyleAttr, 0)

        pillTopPadding = typedArray.getDimensionPixelSize(R.styleable.SnsBattlesStatusView_snsPillPaddingTop, resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_top_padding))
        pillBottomPadding = typedArray.getDimensionPixelSize(R.styleable.SnsBattlesStatusView_snsPillPaddingBottom, resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_bottom_padding))
        // Left and right share one horizontal default dimension but can be set separately.
        pillRightPadding = typedArray.getDimensionPixelSize(R.styleable.SnsBattlesStatusView_snsPillPaddingRight, resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_horizontal_padding))
        pillLeftPadding = typedArray.getDimensionPixelSize(R.styleable.SnsBattlesStatusView_snsPillPaddingLeft, resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_horizontal_padding))
        // Read as whole pixels, then converted because RoundRectShape takes float radii.
        pillCornerRadius = typedArray
            .getDimensionPixelSize(
                R.styleable.SnsBattlesStatusView_snsPillCornerRadius,
                resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_corner_radius)
            ).toFloat()
        lastCallColor = typedArray
            .getColor(
                R.styleable.SnsBattlesStatusView_snsLastCallColor,
                ResourcesCompat.getColor(resources, R.color.sns_battle_last_call_pill, null)
            )
        coolDownColor = typedArray
            .getColor(
                R.styleable.SnsBattlesStatusView_snsCooldownColor,
                ResourcesCompat.getColor(resources, R.color.sns_battle_cool_down_pill, null)
            )
        coolDownTextAppearance = typedArray.getResourceId(R.styleable.SnsBattlesStatusView_snsCooldownTextAppearance, R.style.Sns_Battles_StatusView_Cool_Down_TextAppearance)
        lastCallTextAppearance = typedArray.getResourceId(R.styleable.SnsBattlesStatusView_snsLastCallTextAppearance, R.style.Sns_Battles_StatusView_Last_Call_TextAppearance)

        // Recycled only after every value has been copied into a field.
        typedArray.recycle()

        // In a layout preview the view shows the last-call pill.
        if (isInEditMode) {
            status = Status.LAST_CALL
        }
    }

    private fun createPillDrawable(status: Status): ShapeDrawable {
        // Eight values give an x and a y radius for each of the four corners, all equal, so every
        // corner has the same round arc.
        val radii = floatArrayOf(
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius
        )
        // Null inset and inner radii give a solid rounded rectangle with no hole.
        val roundRectShape = RoundRectShape(radii, null, null)

        // Side effect: every call re-applies the configured padding to this view, not to the
        // drawable.
        setPadding(pillLeftPadding, pillTopPadding, pillRightPadding, pillBottomPadding)
        return ShapeDrawable(roundRectShape).apply {
            paint.style = Paint.Style.FILL
            // ACTIVE has no pill color and throws. The callers here only pass LAST_CALL or
            // COOL_DOWN.
            paint.color = when (status) {
                Status.LAST_CALL -> lastCallColor
                Status.COOL_DOWN -> coolDownColor
                else -> throw IllegalStateException("Can not create a pill for status :$status")
            }
        }
    }

    private fun animateIn(newStatus: Status) {
        val set = AnimatorSet()

        // When already shown, collapse first and swap the content once hidden
        var hideAnimator: ObjectAnimator? = null
        // A view that is not visible is made visible and updated at once, so only the scale-in
        // runs. On a visible view, `updateViewForStatus` runs in the hide animation's end
        // callback, after the view has collapsed to scaleY 0.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            updateViewForStatus(newStatus)
        } else {
            hideAnimator = createHideAnimation().apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        updateViewForStatus(newStatus)
                    }
                })
            }
        }

        // Both paths play this scale-in from zero height; when hideAnimator exists, it plays
        // first.
        val showAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f).apply {
            duration = ANIMATION_DURATION
        }

        // A repeatCount of 1 runs each pulse twice, so one pulse pair lasts 1000 ms: 1 to 1.2 to
        // 1, two times.
        val pulseAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 1f).apply {
            duration = ANIMATION_DURATION
            repeatCount = PULSE_ANIMATION_REPEAT_COUNT
        }

        val pulseAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 1f).apply {
            duration = ANIMATION_DURATION
            repeatCount = PULSE_ANIMATION_REPEAT_COUNT
        }

        // This pulse starts 1500 ms after the show ends and runs until 2500 ms. That leaves a 500
        // ms pause after the first pair ends at 1000 ms.
        val pulseAnimatorYDelayed = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 1f).apply {
            duration = ANIMATION_DURATION
            repeatCount = PULSE_ANIMATION_REPEAT_COUNT
            startDelay = PULSE_ANIMATION_DELAY
        }

        val pulseAnimatorXDelayed = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 1f).apply {
            duration = ANIMATION_DURATION
            repeatCount = PULSE_ANIMATION_REPEAT_COUNT
            startDelay = PULSE_ANIMATION_DELAY
        }

        // Timeline on a visible view: hide 0-500 ms, show 500-1000 ms, first pulses 1000-2000 ms,
        // delayed pulses 2500-3500 ms. Without the hide, everything shifts 500 ms earlier.
        hideAnimator?.let {
            set.play(it).before(showAnimator)
        }

        // X and Y pulses share timing, so the pill grows uniformly by 20% at each peak.
        set.play(pulseAnimatorY).with(pulseAnimatorX).with(pulseAnimatorXDelayed).with(pulseAnimatorYDelayed).after(showAnimator)
        set.start()
    }

    /**
     * Collapses vertically only; scaleX is left as it is.
     */
    private fun createHideAnimation(): ObjectAnimator {
        return ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f).apply {
            duration = ANIMATION_DURATION
        }
    }

    /**
     * Uses the cached lazy drawables rather than building new ones, so repeated swaps reuse the
     * same two drawable instances.
     */
    private fun updateViewForStatus(newStatus: Status) {
        when (newStatus) {
            Status.LAST_CALL -> {
                setText(R.string.sns_battles_last_call_pill)
                background = lastCallDrawable
                TextViewCompat.setTextAppearance(this, lastCallTextAppearance)
            }
            Status.COOL_DOWN -> {
                setText(R.string.sns_battles_cool_down_pill)
                background = coolDownDrawable
                TextViewCompat.setTextAppearance(this, coolDownTextAppearance)
            }
            else -> {
                text = null
                visibility = View.GONE
            }
        }
    }

    /**
     * ACTIVE is a valid status with no pill; assigning it hides the view.
     */
    enum class Status {
        COOL_DOWN,
        LAST_CALL,
        ACTIVE
    }
}

/**
 * Milliseconds between the end of the show animation and the start of the second pulse pair.
 */
private const val PULSE_ANIMATION_DELAY = 1500L

/**
 * Extra runs after the first, so each pulse plays twice.
 */
private const val PULSE_ANIMATION_REPEAT_COUNT = 1

/**
 * Milliseconds for the hide, the show and each single pulse run.
 */
private const val ANIMATION_DURATION = 500L
