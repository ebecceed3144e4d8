/*
 * An event for leaving a channel; the channel name may be null.
 */
package com.meetme.broadcast.event

data class LeaveChannelEvent(val channel: String?) : StreamingEvent
