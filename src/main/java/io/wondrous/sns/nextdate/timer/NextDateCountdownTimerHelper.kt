/*
 * Plays a three-stage animation on one TextView: a fade and scale in, an 80 ms dip from
 * startTranslationY to 5dp, then an accelerated fade, shrink and rise to endTranslationY, after
 * which the TimerListener is told if the helper is still running. Each stage is created and
 * started from the end callback of the one before, so translateDone and fadeOut stay null until
 * their stage is reached. stop clears isRunning and cancels whichever stages exist. The view's
 * alpha, scale and translation are driven directly from the value animators' update listeners.
 */
package io.wondrous.sns.nextdate.timer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import com.meetme.util.android.Displays

class NextDateCountdownTimerHelper(
        val view: TextView,
        private val text: String,
        private val startTranslationY: Float,
        private val endTranslationY: Float,
        private val timerListener: TimerListener) {

    companion object {
        private const val FADE_IN_ANIMATION_DURATION = 800L
        private const val SQUAT_ANIMATION_DURATION = 80L
        private const val FADE_OUT_ANIMATION_DURATION = 800L
    }

    /**
     * The three stage animators are kept only so stop can cancel them.
     */
    private var fadeIn: AnimatorSet? = null
    private var fadeOut: AnimatorSet? = null
    private var translateDone: ValueAnimator? = null
    /**
     * Gates the listener callback after fade-out; true from start until stop.
     */
    private var isRunning = false

    fun start(delay: Long = 0L) {
        view.text = text
        fadeIn = AnimatorSet().apply {
            playTogether(scaleInAnimation(), fadeInAnimation())
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Alpha is zeroed as the view is shown so it does not flash at full opacity before
                // the fade-in's first frame.
                override fun onAnimationStart(animation: Animator?) {
                    view.alpha = 0f
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Stage two is started only once the fade-in has finished.
                    translateDone = translateDownAnimation()
                }
            })
            // The delay applies only to the first stage; later stages start right after the
            // previous one ends.
            startDelay = delay
            // Set on the AnimatorSet, this duration overrides both children, so scale and fade
            // each run 800 ms.
            duration = FADE_IN_ANIMATION_DURATION
            start()
        }
        isRunning = true
    }

    fun stop() {
        // Cleared before cancelling because a cancelled Animator also delivers onAnimationEnd, and
        // the fade-out's end callback checks this flag before notifying the listener.
        isRunning = false
        if (fadeOut != null) {
            fadeOut!!.cancel()
        }
        if (fadeIn != null) {
            fadeIn!!.cancel()
        }
        if (translateDone != null) {
            translateDone!!.cancel()
        }
    }

    private fun translateDownAnimation() =
            ValueAnimator.ofFloat(startTranslationY, Displays.dpToPixel(view.context, 5)).apply {
                addUpdateListener {
                    view.translationY = it.animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        playTranslateUpAnimation()
                    }
                })
                duration = SQUAT_ANIMATION_DURATION
                start()
            }

    private fun playTranslateUpAnimation() {
        fadeOut = AnimatorSet().apply {
            // The set's 800 ms duration and the interpolator below are applied to all three
            // children.
            duration = FADE_OUT_ANIMATION_DURATION
            playTogether(translateUpAnimation(), fadeOutAnimation(), scaleOutAnimation())
            interpolator = AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (isRunning) {
                        timerListener.onAnimationEnd(this@NextDateCountdownTimerHelper)
                    }
                }
            })
            start()
        }
    }

    /**
     * Reads translationY when the animator is built, right after the dip ends, so the rise
     * continues from the dip's end point without a jump.
     */
    private fun translateUpAnimation() = ValueAnimator.ofFloat(view.translationY, endTranslationY).apply {
        addUpdateListener {
            view.translationY = it.animatedValue as Float
        }
    }

    /**
     * Shrinks the view to 20% of its size; with the 20 ms start delay inside the 800 ms set it
     * runs from 20 to 820 ms, ending just after the fade and rise.
     */
    private fun scaleOutAnimation() = ObjectAnimator.ofFloat(1f, 0.2f).apply {
        addUpdateListener {
            val value = it.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
        startDelay = 20L
    }

    private fun fadeOutAnimation() = ValueAnimator.ofFloat(1f, 0f).apply {
        addUpdateListener {
            view.alpha = it.animatedValue as Float
        }
    }

    /**
     * The view grows from 30% to full size while it fades in.
     */
    private fun scaleInAnimation() = ValueAnimator.ofFloat(0.3f, 1f).apply {
        addUpdateListener {
            val value = it.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
    }

    private fun fadeInAnimation() = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener {
            view.alpha = it.animatedValue as Float
        }
    }

    /**
     * Told when a running helper has finished its last stage, so the owner can remove its view.
     */
    interface TimerListener {
        fun onAnimationEnd(timer: NextDateCountdownTimerHelper)
    }
}
