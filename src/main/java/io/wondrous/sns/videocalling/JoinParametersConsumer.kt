/*
 * Consumer that passes the first two components of each join-channel event to InternalAgoraView as
 * its join parameters.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.JoinChannelEvent

import io.reactivex.functions.Consumer
import io.wondrous.sns.ui.InternalAgoraView

internal object JoinParametersConsumer : Consumer<JoinChannelEvent> {
    override fun accept(event: JoinChannelEvent) {
        InternalAgoraView.setJoinParameters(event.component1(), event.component2())
    }
}
