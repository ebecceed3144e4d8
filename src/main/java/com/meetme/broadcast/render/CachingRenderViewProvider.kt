package com.meetme.broadcast.render

import android.view.SurfaceView

import androidx.collection.LruCache

import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.util.cancelPostRemoveFromParent
import com.meetme.broadcast.util.postRemoveFromParent

/**
 * Provider that caches views to be re-used. Views to be removed are pushed to the end of the
 * main thread queue so new holders can immediately re-use the cached view
 */
class CachingRenderViewProvider(
    private val producer: ViewProducer<ViewKey, SurfaceView>
) : RenderViewProvider {

    companion object {
        const val TAG = "CachingRenderView"
        private const val MAX_SIZE = 5
    }

    /**
     * At most 5 remote views stay cached. Missing keys are created through the producer, which is
     * why the !! below holds.
     */
    private val viewCache: LruCache<ViewKey, SurfaceView> = ViewCache(MAX_SIZE, producer)

    override fun getView(key: ViewKey): SurfaceView  {
        // Local views are never cached, so every request builds a fresh one.
        val view = if (key is LocalViewKey) {
            producer.create(key)
        } else {
            // Cancels a removal still pending from releaseView, so a view released and requested
            // again in the same frame is not detached afterwards.
            viewCache[key]!!.apply { cancelPostRemoveFromParent() }
                .apply {
                    if (this.parent != null) {
                        // Only a warning; the caller may still need to detach it before adding it
                        // elsewhere.
                        BroadcastUtils.logW(TAG, "getView($key): was already attached to a parent: ${this.parent}")
                    }
                }
        }

        // Ensure a disposer is tagged and wired up to release this view
        return view.withDisposer()
    }

    override fun releaseView(view: SurfaceView) {
        BroadcastUtils.logD(TAG, "Releasing view to be reused later. Cache: $viewCache, size=${viewCache.size()}")
        // Ensure it's detached and then clean it up
        view.apply {
            setOnClickListener(null)

            // End the detaching cleanly later in the Main Thread
            postRemoveFromParent()
        }
    }

    override fun destroy() {
        BroadcastUtils.logD(TAG, "destroy()")
        // Destroy all views that are currently cached
        viewCache.evictAll()
    }
}
