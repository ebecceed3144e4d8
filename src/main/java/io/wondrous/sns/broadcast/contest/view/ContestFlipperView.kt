/*
 * Rotates through contest preview children, one per contest id, created and bound in setContests.
 * When a child becomes current (its in-animation ends) or its own animation ends,
 * checkIfCurrentViewNeedsAnimation either plays that child's highlight animation or schedules the
 * next flip after showNextDelayMs. Each scheduled step goes through animHandler, which is cleared
 * before new work is queued, so at most one flip or re-check is pending.
 */
package io.wondrous.sns.broadcast.contest.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ViewAnimator

import com.meetme.util.android.Animations

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.contest.ContestCallback
import io.wondrous.sns.core.R
import io.wondrous.sns.data.contests.SnsUserContest

class ContestFlipperView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ViewAnimator(context, attributeSet) {

    private val views = mutableMapOf<String, ContestPreviewView>()
    private val animHandler = Handler()
    /**
     * Contest ids whose preview should play its highlight animation the next time it is current;
     * each id is consumed once.
     */
    private val scheduledItemAnimation = mutableSetOf<String>()
    private lateinit var imageLoader: SnsImageLoader
    private var isAttachedToWindowLocal = false

    private val itemAnimatorListener: AnimatorListenerAdapter
    private val showNextRunnable = Runnable { showNext() }
    private val playCurrentAnimation = Runnable { checkIfCurrentViewNeedsAnimation() }

    /**
     * Milliseconds a preview stays shown before flipping; 8000 unless changed.
     */
    var showNextDelayMs = 8 * 1000L

    init {
        clipChildren = false
        clipToPadding = false
        animateFirstView = true

        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.sns_contest_preview_in).apply {
            setAnimationListener(object : Animations.SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    // Each newly shown child continues the cycle from here.
                    checkIfCurrentViewNeedsAnimation()
                }
            })
        })

        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.sns_contest_preview_out))

        // Set on every preview's animator, so a finished highlight animation resumes the rotation.
        itemAnimatorListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                checkIfCurrentViewNeedsAnimation()
            }
        }
    }

    fun initView(imageLoader: SnsImageLoader, callback: ContestCallback) {
        this.imageLoader = imageLoader
        setOnClickListener {
            // Reports the current contest, or null if the current child has no item, and then
            // replays the highlight.
            callback.onContestSelected((currentView as? ContestPreviewView)?.currentItem?.contest)
            playItemAnimation()
        }
    }

    fun setContests(items: List<SnsUserContest>) {
        for (item in items) {
            // Creating a preview reads imageLoader, so initView must be called before the first
            // setContests.
            val itemView = views[item.contest.id] ?: ContestPreviewView(context).also {
                it.initView(imageLoader)
                it.setAnimatorListener(itemAnimatorListener)
                views[item.contest.id] = it
                addView(it)
            }

            // Nulls compare as lowest. Position 5 to 3 gives a positive result and schedules the
            // animation; null to 3 gives a negative result and unschedules it; an equal position
            // leaves the set unchanged.
            compareValues(itemView.currentItem?.position, item.position).also {
                if (it > 0) {
                    scheduledItemAnimation.add(item.contest.id)
                }
                if (it < 0) {
                    scheduledItemAnimation.remove(item.contest.id)
                }
            }
            itemView.bind(item)
        }

        if (isAttachedToWindowLocal) {
            checkIfCurrentViewNeedsAnimation()
        }
    }

    private fun checkIfCurrentViewNeedsAnimation() {
        animHandler.removeCallbacksAndMessages(null)
        if (childCount == 0) {
            return
        }

        // Assumes every child is a ContestPreviewView.
        val view = currentView as ContestPreviewView
        if (!view.isAnimationRunning()) {
            // A current child without a contest id triggers neither an animation nor a flip.
            view.currentItem?.contest?.id?.let {
                if (scheduledItemAnimation.remove(it)) {
                    playItemAnimation()
                } else {
                    playNext()
                }
            }
        } else {
            animHandler.removeCallbacksAndMessages(null)
            // While the child's animation runs, the check is re-posted to run again on the next
            // message.
            animHandler.post(playCurrentAnimation)
        }
    }

    private fun playItemAnimation() {
        animHandler.removeCallbacksAndMessages(null)
        (currentView as ContestPreviewView).playAnimation()
    }

    private fun playNext() {
        // With a single child there is nothing to flip to, so the rotation stops.
        if (childCount <= 1) {
            return
        }

        animHandler.removeCallbacksAndMessages(null)
        animHandler.postDelayed(showNextRunnable, showNextDelayMs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttachedToWindowLocal = true
        checkIfCurrentViewNeedsAnimation()
    }

    override fun onDetachedFromWindow() {
        isAttachedToWindowLocal = false
        super.onDetachedFromWindow()
        // Dropping pending callbacks keeps flips and re-checks from running while detached.
        animHandler.removeCallbacksAndMessages(null)
    }
}
