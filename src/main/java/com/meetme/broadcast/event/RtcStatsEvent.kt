/*
 * Wraps engine-wide RtcStats as an AgoraStatsEvent tagged with StatType.RTC.
 */
package com.meetme.broadcast.event

import io.agora.rtc.IRtcEngineEventHandler

data class RtcStatsEvent(
    override val data: IRtcEngineEventHandler.RtcStats
) : AgoraStatsEvent(StatType.RTC, data)
