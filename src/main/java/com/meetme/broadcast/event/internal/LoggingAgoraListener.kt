/*
 * Writes verbose Android log lines under the AgoraEvents tag for engine callbacks, and emits no
 * events. State, reason and error codes are turned into readable names by when expressions over
 * the engine's Constants, with the raw number kept in parentheses. A value missing from a mapping
 * therefore still shows up, for example as unknown(7). Nothing is stored between calls, so each
 * callback's log line is independent of the others and of call order.
 */
package com.meetme.broadcast.event.internal

import android.annotation.SuppressLint
import android.util.Log

import io.agora.rtc.Constants.*
import io.agora.rtc.IRtcEngineEventHandler

internal class LoggingAgoraListener : IRtcEngineEventHandler() {

    companion object {
        /**
         * A single log tag lets all engine callback lines be filtered together.
         */
        private const val TAG = "AgoraEvents"
    }

    /**
     * The WrongConstant suppression on these overrides silences Android lint's check of int values
     * against annotated constant sets.
     */
    @SuppressLint("WrongConstant")
    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        Log.v(TAG, "onFirstRemoteVideoDecoded: uid=$uid, elapsed=$elapsed")
    }

    @SuppressLint("WrongConstant")
    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        Log.v(TAG, "onFirstRemoteVideoFrame: uid=$uid, elapsed=$elapsed")
    }
    @SuppressLint("WrongConstant")
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        // Maps the video state code to a name; a state code not listed here logs as unknown with
        // the raw number beside it.
        val stateName = when (state) {
            REMOTE_VIDEO_STATE_DECODING -> "decoding"
            REMOTE_VIDEO_STATE_FAILED -> "failed"
            REMOTE_VIDEO_STATE_FROZEN -> "frozen"
            REMOTE_VIDEO_STATE_STARTING -> "starting"
            REMOTE_VIDEO_STATE_STOPPED -> "stopped"
            else -> "unknown"
        }

        // Reason names cover audio fallback, mute, network and offline causes; any other reason
        // code prints as unknown reason followed by its number.
        val reasonName = when (reason) {
            REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK -> "Audio-only fallback"
            REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK_RECOVERY -> "Audio-only fallback recovery"
            REMOTE_VIDEO_STATE_REASON_INTERNAL -> "Internal"
            REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED -> "Local muted"
            REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED -> "Local unmuted"
            REMOTE_VIDEO_STATE_REASON_NETWORK_CONGESTION -> "Network congestion"
            REMOTE_VIDEO_STATE_REASON_NETWORK_RECOVERY -> "Network recovery"
            REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED -> "Remote muted"
            REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE -> "Remote offline"
            REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED -> "Remote unmuted"
            else -> "unknown reason"
        }
        // For example, a frozen state with a network congestion reason logs state=frozen(n),
        // reason=Network congestion(m), where n and m are the raw codes.
        Log.v(
            TAG,
            "onRemoteVideoStateChanged: uid=$uid, state=$stateName($state), reason=$reasonName($reason), elapsed=$elapsed"
        )
    }

    @SuppressLint("WrongConstant")
    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        Log.v(TAG, "onUserMuteAudio: $uid, $muted")
    }

    @SuppressLint("WrongConstant")
    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        // Uses the same naming scheme as the video handler, with the audio state constants.
        val stateName = when (state) {
            REMOTE_AUDIO_STATE_DECODING -> "decoding"
            REMOTE_AUDIO_STATE_FAILED -> "failed"
            REMOTE_AUDIO_STATE_FROZEN -> "frozen"
            REMOTE_AUDIO_STATE_STARTING -> "starting"
            REMOTE_AUDIO_STATE_STOPPED -> "stopped"
            else -> "unknown"
        }
        // Audio reasons have no fallback entries, unlike the video mapping, so only mute, network,
        // offline and internal causes get names.
        val reasonName = when (reason) {
            REMOTE_AUDIO_REASON_INTERNAL -> "Internal"
            REMOTE_AUDIO_REASON_LOCAL_MUTED -> "Local muted"
            REMOTE_AUDIO_REASON_LOCAL_UNMUTED -> "Local unmuted"
            REMOTE_AUDIO_REASON_NETWORK_CONGESTION -> "Network congestion"
            REMOTE_AUDIO_REASON_NETWORK_RECOVERY -> "Network recovery"
            REMOTE_AUDIO_REASON_REMOTE_MUTED -> "Remote muted"
            REMOTE_AUDIO_REASON_REMOTE_OFFLINE -> "Remote offline"
            REMOTE_AUDIO_REASON_REMOTE_UNMUTED -> "Remote unmuted"
            else -> "unknown reason"
        }
        Log.v(
            TAG,
            "onRemoteAudioStateChanged: uid=$uid, state=$stateName($state), reason=$reasonName($reason), elapsed=$elapsed"
        )
    }

    @SuppressLint("WrongConstant")
    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        val stateName = when (state) {
            LOCAL_AUDIO_STREAM_STATE_CAPTURING -> "capturing"
            LOCAL_AUDIO_STREAM_STATE_ENCODING -> "encoding"
            LOCAL_AUDIO_STREAM_STATE_FAILED -> "failed"
            LOCAL_AUDIO_STREAM_STATE_STOPPED -> "stopped"
            else -> "unknown"
        }
        // The error argument is named even when the state is not failed; the OK constant maps to
        // OK, so a normal transition reads err=OK(code).
        val errName = when (error) {
            LOCAL_AUDIO_STREAM_ERROR_CAPTURE_FAILURE -> "Capture failed"
            LOCAL_AUDIO_STREAM_ERROR_DEVICE_BUSY -> "The microphone is in use"
            LOCAL_AUDIO_STREAM_ERROR_ENCODE_FAILURE -> "Encoding failed"
            LOCAL_AUDIO_STREAM_ERROR_FAILURE -> "Other failure"
            LOCAL_AUDIO_STREAM_ERROR_DEVICE_NO_PERMISSION -> "Missing permissions"
            LOCAL_AUDIO_STREAM_ERROR_OK -> "OK"
            else -> "unknown"
        }

        Log.v(TAG, "onLocalAudioStateChanged: state=$stateName($state), err=$errName($error)")


    }

    override fun onFirstLocalAudioFrame(elapsed: Int) {
        Log.v(TAG, "onFirstLocalAudioFrame: $elapsed")
    }

    override fun onFirstRemoteAudioDecoded(uid: Int, elapsed: Int) {
        Log.v(TAG, "onFirstRemoteAudioDecoded $uid, $elapsed")
    }

    override fun onFirstRemoteAudioFrame(uid: Int, elapsed: Int) {
        Log.v(TAG, "onFirstRemoteAudioFrame $uid, $elapsed")
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
        // A null stats object logs nothing; otherwise one line summarises channel count, quality,
        // loss rate, received bitrate and network delay for that uid.
        stats?.let {
            @SuppressLint("WrongConstant")
            val str = "uid=${it.uid}, channels=${it.numChannels}, q=${it.quality}, loss=${it.audioLossRate}, rx=${it.receivedBitrate}, delay=${it.networkTransportDelay}"
            Log.v(TAG, "onRemoteAudioStats: $str")
        }
    }

    override fun onAudioVolumeIndication(
        speakers: Array<AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        // Writes one line per speaker, each repeating the same totalVolume; a null or empty array
        // logs nothing.
        speakers?.forEach {
            Log.v(
                TAG,
                "Someone is speaking: uid=${it.uid}, vol=${it.volume}, vad=${it.vad}; totalVolume=$totalVolume"
            )
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Log.v(TAG, "onUserOffline: uid=$uid, reason=$reason")
    }

    @SuppressLint("WrongConstant")
    override fun onUserJoined(uid: Int, elapsed: Int) {
        Log.v(TAG, "onUserJoined: uid=$uid, elapsed=$elapsed")
    }

    @SuppressLint("WrongConstant")
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // The connection state is named inline, but the reason is logged only as its raw number.
        Log.v(
            TAG,
            "onConnectionStateChanged: state=${when(state) {
            CONNECTION_STATE_DISCONNECTED -> "Disconnected"
            CONNECTION_STATE_CONNECTING -> "Connecting"
            CONNECTION_STATE_CONNECTED -> "Connected"
            CONNECTION_STATE_RECONNECTING -> "Reconnecting"
            CONNECTION_STATE_FAILED -> "Failed"
            else -> "unknown"
            }}($state), reason=$reason"
        )
    }

    override fun onConnectionInterrupted() {
        Log.v(TAG, "onConnectionInterrupted")
    }

    override fun onConnectionLost() {
        Log.v(TAG, "onConnectionLost")
    }

    /**
     * Channel is nullable here, so a missing name prints as null rather than failing.
     */
    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Log.v(TAG, "onRejoinChannelSuccess: channel=$channel, uid=$uid, elapsed=$elapsed")
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Log.v(TAG, "onJoinChannelSuccess: channel=$channel, uid: $uid, elapsed=$elapsed")
    }

    /**
     * The whole stats object is logged through its toString, rather than field by field as in
     * onRemoteAudioStats.
     */
    override fun onLeaveChannel(stats: RtcStats?) {
        Log.v(TAG, "onLeaveChannel: stats=$stats")
    }

    /**
     * Logs the name, result and error code of every executed API call the engine reports.
     */
    override fun onApiCallExecuted(error: Int, api: String?, result: String?) {
        Log.v(TAG, "onApiCallExecuted: $api; result=$result, error=$error")
    }

    // Remote video stats are not logged
    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {
    }
}
