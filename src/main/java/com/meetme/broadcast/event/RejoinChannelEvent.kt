/*
 * Local-user join event for a rejoin, with isReJoined fixed to true.
 */
package com.meetme.broadcast.event

data class RejoinChannelEvent(
    override val channel: String,
    override val uid: Int,
    override val elapsed: Int
) : LocalUserJoinedChannelEvent() {
    override val isReJoined = true
}
