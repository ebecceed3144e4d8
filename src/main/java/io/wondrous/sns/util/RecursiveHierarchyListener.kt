/*
 * Attaches itself as the hierarchy listener of a view group, of all its descendants and of every
 * child added later, so the whole subtree stays watched. Adding or removing a child off the main
 * thread is logged and then throws IllegalThreadStateException.
 */
package io.wondrous.sns.util

import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.meetme.util.android.Threads

open class RecursiveHierarchyListener : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        if (!Threads.isOnMainThread()) {
            Log.e(TAG,
                "onChildViewAdded, on thread ${Thread.currentThread()}: parent=$parent, child=$child"
            )
            throw IllegalThreadStateException(
                "Adding child from a background thread: ${Thread.currentThread()}"
            )
        }

        // Listen for any descendants being added
        setup(child)
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        if (!Threads.isOnMainThread()) {
            Log.e(TAG,
                "onChildViewRemoved, on thread ${Thread.currentThread()}: parent=$parent, child=$child"
            )
            throw IllegalThreadStateException(
                "Removing child from a background thread: ${Thread.currentThread()}"
            )
        }
    }

    /**
     * Walks the tree depth first and ignores null and non-group views; setting the listener
     * replaces any hierarchy listener the group already had.
     */
    fun setup(v: View?) {
        if (v is ViewGroup) {
            val vg: ViewGroup = v
            vg.setOnHierarchyChangeListener(this)

            // Also go for the each child
            for (i in 0 until vg.childCount) {
                var child: View = vg.getChildAt(i)
                setup(child)
            }
        }
    }

    private companion object {
        const val TAG = "ViewHierarchy"
        const val VERBOSE = false
    }
}
