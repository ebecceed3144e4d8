package com.meetme.broadcast.render

import android.view.SurfaceView

import com.meetme.broadcast.R

import io.reactivex.functions.Cancellable
import io.reactivex.internal.disposables.CancellableDisposable

import io.reactivex.disposables.Disposable

/**
 * Providers are made aware of the views that they're retreiving so they can make use of caching
 */
interface RenderViewProvider {

    /**
     * Creates a View for the given [ViewKey]. Internally, a [ViewProducer] could be called to
     * create the view. You have the option to cache views that are first created and returned back
     * to a collection if they need to be used again
     */
    fun getView(key: ViewKey): SurfaceView

    /**
     * Recyles the given [SurfaceView], if its needed, such as when a View is finally detached
     * from a view in a RecyclerView
     */
    fun releaseView(view: SurfaceView)

    /**
     * Destroys this provider
     */
    fun destroy()

    /**
     * Tags this object with a [Disposable] which when disposed of, tells this [RenderViewProvider]
     * that the object is free to be released to be reused
     */
    fun SurfaceView.withDisposer(): SurfaceView {
        val view = this
        // Disposing calls releaseView on this provider once; CancellableDisposable ignores repeat
        // disposes. A second call replaces the earlier tag.
        setTag(R.id.broadcast_renderview_disposable, CancellableDisposable(Cancellable {
            releaseView(view)
        }))

        return view
    }
}

/**
 * Null for a null view or one never passed through withDisposer.
 */
val SurfaceView?.disposable: Disposable?
    get() = (this?.getTag(R.id.broadcast_renderview_disposable) as? Disposable)
