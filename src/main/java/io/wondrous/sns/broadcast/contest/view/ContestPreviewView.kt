/*
 * Shows one contest: logo icon, position pill, remaining time, and a highlight animation. bind
 * stores the item and fills the views. playAnimation builds an AnimatorSet on the first play that
 * happens after measuring, attaches any listener already set, and then reuses that set for later
 * plays. While the view is unmeasured it retries by posting itself.
 */
package io.wondrous.sns.broadcast.contest.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.vectordrawable.graphics.drawable.AnimatorInflaterCompat

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.contest.anim.TranslateLeftRightProperty
import io.wondrous.sns.broadcast.contest.anim.ViewVisibilityAnimatorListener
import io.wondrous.sns.broadcast.contest.formatter.ContestPositionFormatter
import io.wondrous.sns.core.R
import io.wondrous.sns.data.contests.SnsUserContest

class ContestPreviewView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * Read by the flipper for click callbacks and animation scheduling.
     */
    var currentItem: SnsUserContest? = null
    private val iconView: ImageView
    private val iconBgView: View
    private val positionView: TextView
    private val positionShineView: View
    private val remainingTimeView: TextView
    private val positionFormatter = ContestPositionFormatter(context)
    private lateinit var imageLoader: SnsImageLoader

    private var animator: Animator? = null
    private var animatorListener: Animator.AnimatorListener? = null

    init {
        inflate(context, R.layout.sns_broadcast_contests_preview_view, this)
        clipChildren = false
        clipToPadding = false

        iconView = findViewById(R.id.sns_contest_icon)
        iconBgView = findViewById(R.id.sns_contest_bg)
        positionView = findViewById(R.id.sns_contest_position)
        positionShineView = findViewById(R.id.sns_contest_shine)
        remainingTimeView = findViewById(R.id.sns_contest_remaining_time)
    }

    /**
     * Must run before bind, which reads the lateinit imageLoader.
     */
    fun initView(imageLoader: SnsImageLoader) {
        this.imageLoader = imageLoader
    }

    fun bind(item: SnsUserContest) {
        currentItem = item
        val contest = item.contest

        imageLoader.loadImage(contest.style.logoImageUrl, iconView)

        // A null position clears the pill text.
        positionView.text = item.position?.toInt()?.let { positionFormatter.format(it) }
        // Writes the raw end time in milliseconds as digits, not formatted text.
        remainingTimeView.text = contest.endTimeMs.toString()
    }

    private fun setupAnimator(): Animator {
        // The visibility listener lets the ray background show only while it animates.
        val rayAnim = loadAnimator(R.animator.sns_contest_ray).apply {
            setTarget(iconBgView)
            addListener(ViewVisibilityAnimatorListener(iconBgView))
        }

        val iconAnim = loadAnimator(R.animator.sns_contest_icon).apply {
            setTarget(iconView)
        }

        val pillAnim = loadAnimator(R.animator.sns_contest_pill_text).apply {
            setTarget(positionView)
        }

        // The shine sweeps from 0 to 1 starting 500 ms after the set starts, over 400 ms.
        val pillShineAnim = ObjectAnimator.ofFloat(positionShineView, TranslateLeftRightProperty(), 0f, 1f).apply {
            startDelay = 500
            duration = 400L
            addListener(ViewVisibilityAnimatorListener(positionShineView))
        }

        val mAnimator = AnimatorSet()
        // The set finishes when its longest child finishes, which is when the flipper's listener
        // fires.
        mAnimator.playTogether(iconAnim, pillAnim, rayAnim, pillShineAnim)
        return mAnimator
    }

    /**
     * Only takes effect if called before the animator is first built; a later call leaves the
     * existing animator without it.
     */
    fun setAnimatorListener(listener: Animator.AnimatorListener) {
        animatorListener = listener
    }

    fun playAnimation() {
        // Removes any pending retry, so at most one is queued.
        removeCallbacks(playAnimation)
        if (measuredWidth > 0) {
            // wait until the view has been measured before building and starting the animation
            (animator ?: setupAnimator().also { anim ->
                animatorListener?.let {
                    anim.addListener(it)
                }
                animator = anim
            })?.start()
        } else {
            // Retries on a later message until the view has been measured.
            post(playAnimation)
        }
    }

    fun cancelAnimation() {
        animator?.cancel()
        removeCallbacks(playAnimation)
    }

    /**
     * Returns false before the first animation has been built.
     */
    fun isAnimationRunning() = animator?.isRunning ?: false

    /**
     * Initialized at construction, before any call can post it.
     */
    private val playAnimation = Runnable { playAnimation() }

    private fun loadAnimator(animatorRes: Int): Animator {
        val animator = AnimatorInflaterCompat.loadAnimator(context, animatorRes)
        return animator
    }
}
