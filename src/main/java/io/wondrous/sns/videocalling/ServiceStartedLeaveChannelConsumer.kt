/*
 * Consumer that relays each leave-channel event to the fragment held by the service receiver, via
 * its onLeaveChannel.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.LeaveChannelEvent

import io.reactivex.functions.Consumer

internal class ServiceStartedLeaveChannelConsumer(private val receiver: VideoCallFragment.ServiceReceiver) :
    Consumer<LeaveChannelEvent> {
    override fun accept(event: LeaveChannelEvent) {
        receiver.fragment.onLeaveChannel(event)
    }
}
