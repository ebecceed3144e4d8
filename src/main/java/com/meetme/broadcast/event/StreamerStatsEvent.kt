/*
 * Wraps remote video stats as an AgoraStatsEvent tagged with StatType.STREAMER.
 */
package com.meetme.broadcast.event

import io.agora.rtc.IRtcEngineEventHandler

data class StreamerStatsEvent(
    override val data: IRtcEngineEventHandler.RemoteVideoStats
) : AgoraStatsEvent(StatType.STREAMER, data)
