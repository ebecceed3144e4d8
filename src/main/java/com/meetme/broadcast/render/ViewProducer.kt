package com.meetme.broadcast.render

import android.view.View

/**
 * Creates a [View] for the given key.
 *
 */
interface ViewProducer<in K, out V : View> {


    /**
     * Called by the cache on a miss; must return a new view for the key.
     */
    fun create(key: K): V

}
