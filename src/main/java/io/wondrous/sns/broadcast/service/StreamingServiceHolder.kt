/*
 * Keeps the service from the latest connection so it can be read later; service is null before
 * connecting and after disconnecting.
 */
package io.wondrous.sns.broadcast.service

import com.meetme.broadcast.BroadcastService

class StreamingServiceHolder : StreamingServiceLifecycleReceiver() {

    private var _service: BroadcastService? = null
    val service: BroadcastService?
        get() = _service

    override fun onServiceStarted(service: BroadcastService) {
        this._service = service
    }

    override fun onServiceStopped() {
        this._service = null
    }
}
