/*
 * A statistics event tagged GUEST that carries Agora remote video stats.
 */
package com.meetme.broadcast.event

import io.agora.rtc.IRtcEngineEventHandler

data class GuestStreamerStatsEvent(
    override val data: IRtcEngineEventHandler.RemoteVideoStats
) : AgoraStatsEvent(AgoraStatsEvent.StatType.GUEST, data)
