/*
 * Consumer that hands the first component of each local stats event to InternalAgoraView as its
 * local stats.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.LocalStatsEvent

import io.reactivex.functions.Consumer
import io.wondrous.sns.ui.InternalAgoraView

internal object LocalStatsConsumer : Consumer<LocalStatsEvent> {
    override fun accept(event: LocalStatsEvent) {
        InternalAgoraView.setLocalStats(event.component1())
    }
}
