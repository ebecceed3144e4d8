/*
 * Consumer that forwards the first component of each guest streamer stats event to
 * InternalAgoraView as its remote guest stats.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.GuestStreamerStatsEvent

import io.reactivex.functions.Consumer
import io.wondrous.sns.ui.InternalAgoraView

internal object GuestStreamerStatsConsumer : Consumer<GuestStreamerStatsEvent> {

    override fun accept(event: GuestStreamerStatsEvent) {
        InternalAgoraView.setRemoteGuestStats(event.component1())
    }
}
