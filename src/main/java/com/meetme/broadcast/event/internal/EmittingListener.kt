/*
 * Translates engine callbacks into StreamingEvent objects pushed to a FlowableEmitter, and turns
 * one engine error code into a terminal LinkageError on the stream. The only state is lastChannel,
 * which is set on each successful join or rejoin and is read then cleared on leave, so a
 * LeaveChannelEvent carries the channel most recently joined. Callbacks are expected in
 * join-before-leave order, and a leave with no prior join reports a null channel.
 */
package com.meetme.broadcast.event.internal

import com.meetme.broadcast.event.ConnectionInterruptedEvent
import com.meetme.broadcast.event.ConnectionLostEvent
import com.meetme.broadcast.event.GuestStreamerStatsEvent
import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.event.LeaveChannelEvent
import com.meetme.broadcast.event.RejoinChannelEvent
import com.meetme.broadcast.event.StreamerStatsEvent
import com.meetme.broadcast.event.StreamingEvent
import com.meetme.broadcast.event.UserJoinedEvent
import com.meetme.broadcast.event.UserMuteAudioEvent
import com.meetme.broadcast.event.UserOfflineEvent
import com.meetme.broadcast.event.VideoDecodedEvent

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.FlowableEmitter

internal class EmittingListener(private val emitter: FlowableEmitter<StreamingEvent>) :
    IRtcEngineEventHandler() {

    /**
     * Channel name from the last join or rejoin; null before any join and after each leave.
     */
    private var lastChannel: String? = null

    /**
     * Any error code other than -1 is ignored here and emits nothing.
     */
    override fun onError(err: Int) {
        // Internal Agora value for when the engine isn't loaded
        if (err == -1) {
            emitter.onError(LinkageError("Engine failed to load."))
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        emitter.onNext(
            VideoDecodedEvent(uid, width, height, elapsed)
        )
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        emitter.onNext(UserOfflineEvent(uid, reason))
    }

    override fun onConnectionInterrupted() {
        emitter.onNext(ConnectionInterruptedEvent())
    }

    override fun onConnectionLost() {
        emitter.onNext(ConnectionLostEvent())
    }

    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        lastChannel = channel
        emitter.onNext(RejoinChannelEvent(channel, uid, elapsed))
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        lastChannel = channel
        emitter.onNext(JoinChannelEvent(channel, uid, elapsed))
    }

    /**
     * Reads lastChannel before clearing it; swapping these two lines would always emit a null
     * channel.
     */
    override fun onLeaveChannel(stats: RtcStats?) {
        emitter.onNext(LeaveChannelEvent(lastChannel))
        lastChannel = null
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        emitter.onNext(UserJoinedEvent(uid, elapsed))
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        emitter.onNext(UserMuteAudioEvent(uid, muted))

    }

    /**
     * A stats report with uid 1 becomes a StreamerStatsEvent and every other uid a
     * GuestStreamerStatsEvent; a null report emits nothing.
     */
    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        if (stats != null) {
            if (stats.uid == 1) {
                emitter.onNext(StreamerStatsEvent(stats))
            } else {
                emitter.onNext(GuestStreamerStatsEvent(stats))
            }
        }
    }
}
