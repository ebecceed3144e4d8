/*
 * A request to join a channel as uid; bySwitch defaults to false.
 */
package com.meetme.broadcast.event

data class ChannelRequestedEvent(
    val channel: String,
    val uid: Int,
    val bySwitch: Boolean = false
) : ChannelRequest()
