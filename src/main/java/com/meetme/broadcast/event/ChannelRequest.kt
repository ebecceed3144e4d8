/*
 * Base for channel requests, which records requestTime in wall-clock milliseconds at construction.
 */
package com.meetme.broadcast.event

sealed class ChannelRequest : StreamingEvent {
    val requestTime: Long

    init {
        requestTime = System.currentTimeMillis()
    }
}
