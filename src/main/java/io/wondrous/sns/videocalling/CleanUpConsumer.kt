/*
 * RxJava consumer that calls InternalAgoraView.cleanUp on every leave-channel event, never reading
 * the event's contents.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.LeaveChannelEvent

import io.reactivex.functions.Consumer
import io.wondrous.sns.ui.InternalAgoraView

internal object CleanUpConsumer : Consumer<LeaveChannelEvent> {
    override fun accept(event: LeaveChannelEvent) {
        InternalAgoraView.cleanUp()
    }
}
