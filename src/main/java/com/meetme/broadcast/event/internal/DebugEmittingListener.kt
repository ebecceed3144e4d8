/*
 * Forwards the engine's local video and session statistics callbacks into a FlowableEmitter as
 * stream events, dropping any callback whose stats object is null.
 */
package com.meetme.broadcast.event.internal

import com.meetme.broadcast.event.LocalStatsEvent
import com.meetme.broadcast.event.RtcStatsEvent
import com.meetme.broadcast.event.StreamingEvent

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.FlowableEmitter

internal class DebugEmittingListener(private val emitter: FlowableEmitter<StreamingEvent>) :
    IRtcEngineEventHandler() {

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        if (stats != null) {
            emitter.onNext(LocalStatsEvent(stats))
        }
    }

    override fun onRtcStats(stats: RtcStats?) {
        if (stats != null) {
            emitter.onNext(RtcStatsEvent(stats))
        }
    }

    /**
     * The final session stats on leaving use the same RtcStatsEvent type as periodic onRtcStats
     * reports, so subscribers cannot tell them apart by type.
     */
    override fun onLeaveChannel(stats: RtcStats?) {
        if (stats != null) {
            emitter.onNext(RtcStatsEvent(stats))
        }
    }
}
