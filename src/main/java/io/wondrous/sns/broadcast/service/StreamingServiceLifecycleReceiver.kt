/*
 * Turns connect and disconnect callbacks into lifecycle state changes plus subclass hooks, so
 * observers registered on this owner follow the service connection.
 */
package io.wondrous.sns.broadcast.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.meetme.broadcast.BroadcastService

// Exposes the service connection as a lifecycle: RESUMED while connected, CREATED otherwise
abstract class StreamingServiceLifecycleReceiver : StreamingServiceReceiver, LifecycleOwner {

    /**
     * Created lazily on first use; its state stays INITIALIZED until the first connection, not
     * CREATED.
     */
    private val _lifecycle: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    override fun getLifecycle(): Lifecycle =_lifecycle

    final override fun onServiceConnected(service: BroadcastService) {
        // The subclass gets the service before observers are moved to RESUMED, so they can read it
        // through the subclass; on disconnect the order is reversed.
        onServiceStarted(service)
        _lifecycle.currentState = Lifecycle.State.RESUMED
    }

    final override fun onServiceDisconnected() {
        _lifecycle.currentState = Lifecycle.State.CREATED
        onServiceStopped()
    }

    abstract fun onServiceStarted(service: BroadcastService)
    abstract fun onServiceStopped()
}
