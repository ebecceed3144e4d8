/*
 * Consumer that hands the first component of each RTC stats event to InternalAgoraView as its RTC
 * stats.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.RtcStatsEvent

import io.reactivex.functions.Consumer
import io.wondrous.sns.ui.InternalAgoraView

internal object RtcStatsConsumer : Consumer<RtcStatsEvent> {
    override fun accept(event: RtcStatsEvent) {
        InternalAgoraView.setRtcStats(event.component1())
    }
}
