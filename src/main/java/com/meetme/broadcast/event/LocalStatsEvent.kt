/*
 * A statistics event tagged LOCAL that carries Agora local video stats.
 */
package com.meetme.broadcast.event

import io.agora.rtc.IRtcEngineEventHandler

data class LocalStatsEvent(
    override val data: IRtcEngineEventHandler.LocalVideoStats
) : AgoraStatsEvent(AgoraStatsEvent.StatType.LOCAL, data)
