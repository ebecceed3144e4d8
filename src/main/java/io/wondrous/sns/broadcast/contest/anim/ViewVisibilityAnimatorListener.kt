/*
 * Keeps a view shown only while its animation runs.
 */
package io.wondrous.sns.broadcast.contest.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Use to show and hide view while animation is running
 */
class ViewVisibilityAnimatorListener(
    private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE rather than GONE keeps the view laid out and measured between runs. Android
        // calls onAnimationEnd after onAnimationCancel too.
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
}
