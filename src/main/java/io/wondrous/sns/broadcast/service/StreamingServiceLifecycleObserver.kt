/*
 * Ties binding to a LifecycleOwner: ON_START binds the provider to the holder and ON_STOP unbinds
 * it, so the holder sees a service only while the owner is started.
 */
package io.wondrous.sns.broadcast.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

internal class StreamingServiceLifecycleObserver(
    private val provider: StreamingServiceProvider,
    private val holder: StreamingServiceHolder
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start(owner: LifecycleOwner) {
        provider.bind(holder)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop(owner: LifecycleOwner) {
        provider.unbind()
    }
}
