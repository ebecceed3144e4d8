/*
 * Base for statistics events; subclasses narrow data and fix its StatType.
 */
package com.meetme.broadcast.event

sealed class AgoraStatsEvent(val type: StatType, open val data: Any) : StreamingEvent {
    enum class StatType {
        STREAMER, GUEST, LOCAL, RTC
    }
}
