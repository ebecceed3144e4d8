package com.meetme.broadcast.render

import android.view.SurfaceView
import android.view.View

/**
 * [View.OnAttachStateChangeListener] that listens for when a view is detached.
 */
class OnDetachListener(
    private val view: SurfaceView,
    private val onDetach: (SurfaceView) -> Unit
) : View.OnAttachStateChangeListener {

    override fun onViewDetachedFromWindow(v: View?) = view.run {
        // Only listen for a single detach
        removeOnAttachStateChangeListener(this@OnDetachListener)
        onDetach(view)
        Unit
    }

    override fun onViewAttachedToWindow(v: View?) { }
}
