/*
 * Consumer that forwards the first component of each streamer stats event to InternalAgoraView as
 * its remote stats.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.StreamerStatsEvent

import io.reactivex.functions.Consumer
import io.wondrous.sns.ui.InternalAgoraView

internal object StreamerStatsConsumer : Consumer<StreamerStatsEvent> {
    override fun accept(event: StreamerStatsEvent) {
        InternalAgoraView.setRemoteStats(event.component1())
    }
}
