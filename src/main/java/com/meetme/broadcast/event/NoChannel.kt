/*
 * A singleton ChannelRequest meaning no channel; its requestTime is fixed when the object is first
 * initialized.
 */
package com.meetme.broadcast.event

object NoChannel : ChannelRequest()
