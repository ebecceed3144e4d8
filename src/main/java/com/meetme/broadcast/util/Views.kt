/*
 * Schedules and cancels removal of a view from its parent on the view's message queue, keeping the
 * pending Runnable in a view tag so the two calls can find each other.
 */
@file:JvmName("Views")

package com.meetme.broadcast.util

import android.view.View
import android.view.ViewGroup
import com.meetme.broadcast.R

fun View?.postRemoveFromParent() {
    if (this == null) return

    val parent = this.parent as? ViewGroup

    if (parent != null) {
        // The parent is captured now, so removal targets it even if the view moves first.
        val remove = Runnable {
            parent.removeView(this)
            this.setTag(R.id.broadcast_view_postremove, null)
        }

        this.setTag(R.id.broadcast_view_postremove, remove)
        this.post(remove)
    }

}

fun View?.cancelPostRemoveFromParent() {
    if (this == null) return

    val runnable = this.getTag(R.id.broadcast_view_postremove) as? Runnable
    if (runnable != null) {
        this.removeCallbacks(runnable)
        this.setTag(R.id.broadcast_view_postremove, null)
    }
}
