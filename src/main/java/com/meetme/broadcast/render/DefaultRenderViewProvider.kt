/*
 * Gives each key a new view from the producer, with no caching, tagged with a disposer that calls
 * releaseView. releaseView destroys the view, so destroy has nothing to free and only logs.
 */
package com.meetme.broadcast.render

import android.view.SurfaceView

import com.meetme.broadcast.BroadcastUtils

/**
 * Creates the RemoteSurfaceView and destroys them every time
 */
class DefaultRenderViewProvider(
    private val producer: ViewProducer<ViewKey, SurfaceView>
) : RenderViewProvider {

    companion object {
        private const val TAG = "DefaultRenderViewProvider"
    }

    override fun destroy() {
        BroadcastUtils.logD(TAG, "destroy()")
    }

    override fun getView(key: ViewKey): SurfaceView {
        return producer.create(key).withDisposer()
    }

    override fun releaseView(view: SurfaceView) {
        BroadcastUtils.logD(TAG, "Destroying surface view $view")
        BroadcastUtils.destroySurfaceView(view)
    }
}
