/*
 * Base for local join events, with elapsed and isReJoined defaulting to 0 and false.
 */
package com.meetme.broadcast.event

sealed class LocalUserJoinedChannelEvent : StreamingEvent {
    abstract val channel: String?
    abstract val uid: Int
    open val elapsed = 0
    open val isReJoined = false
}
