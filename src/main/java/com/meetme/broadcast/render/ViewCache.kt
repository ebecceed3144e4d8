/*
 * Keeps a size-bounded LRU cache of SurfaceViews: a cache miss asks the producer to build the view
 * for that key, and every removal destroys the old view, either at once when it is not shown or
 * has no window token, or else only after it detaches from its window.
 */
package com.meetme.broadcast.render

import android.util.Log
import android.view.SurfaceView
import androidx.collection.LruCache
import com.meetme.broadcast.BroadcastUtils

internal class ViewCache<K : Any>(maxSize: Int, private val producer: ViewProducer<K, SurfaceView>) : LruCache<K, SurfaceView>(maxSize) {


    override fun create(key: K): SurfaceView {
        return producer.create(key)
    }

    override fun entryRemoved(evicted: Boolean, key: K, oldValue: SurfaceView, newValue: SurfaceView?) {
        val destroy: (SurfaceView) -> Unit = {
            BroadcastUtils.destroySurfaceView(it)
        }

        BroadcastUtils.logD("CachingRenderView", "Evicting view from cache with key=$key: $oldValue")

        if (!oldValue.isShown || oldValue.windowToken == null) {
            destroy(oldValue)
            return
        }

        Log.w("CachingRenderView", "Evicting a view that is still attached! Scheduling destroy after detach...")
        oldValue.addOnAttachStateChangeListener(OnDetachListener(oldValue, destroy))
    }

}
