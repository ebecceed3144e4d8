/*
 * Consumer that relays each join-channel event to the fragment held by the service receiver, via
 * its onJoinChannel.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.JoinChannelEvent

import io.reactivex.functions.Consumer

internal class ServiceStartedJoinChannelConsumer(private val receiver: VideoCallFragment.ServiceReceiver) :
    Consumer<JoinChannelEvent> {
    override fun accept(event: JoinChannelEvent) {
        receiver.fragment.onJoinChannel(event)
    }
}
