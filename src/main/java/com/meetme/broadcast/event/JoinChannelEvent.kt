/*
 * A local join event that sets elapsed and the rejoin flag itself instead of using the base
 * defaults.
 */
package com.meetme.broadcast.event

data class JoinChannelEvent(
    override val channel: String,
    override val uid: Int,
    override val elapsed: Int,
    override val isReJoined: Boolean = false
) : LocalUserJoinedChannelEvent()
