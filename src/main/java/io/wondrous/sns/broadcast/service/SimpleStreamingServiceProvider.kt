/*
 * Hands over an already existing BroadcastService without Android binding: start and stop do
 * nothing, bind gives the service to the receiver at once, and unbind notifies the receiver and
 * forgets it.
 */
package io.wondrous.sns.broadcast.service

import com.meetme.broadcast.BroadcastService

internal class SimpleStreamingServiceProvider(
    private val theService: BroadcastService
) : StreamingServiceProvider {

    private var receiver: StreamingServiceReceiver? = null

    override fun start(): StreamingServiceProvider {
        return this
    }

    override fun stop(): StreamingServiceProvider {
        return this
    }

    override fun bind(receiver: StreamingServiceReceiver): StreamingServiceProvider {
        this.receiver = receiver
        receiver.onServiceConnected(theService)
        return this
    }

    override fun unbind(): StreamingServiceProvider {
        // Without a prior bind the receiver is null and nothing is called.
        receiver?.onServiceDisconnected()
        receiver = null
        return this
    }
}
