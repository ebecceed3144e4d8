/*
 * Carries the uid of a user who joined, with its elapsed value.
 */
package com.meetme.broadcast.event

data class UserJoinedEvent(val uid: Int, val elapsed: Int) : StreamingEvent
