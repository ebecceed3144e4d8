/*
 * Carries the decoded video width and height for a uid, with elapsed.
 */
package com.meetme.broadcast.event

data class VideoDecodedEvent(
    val uid: Int,
    val width: Int,
    val height: Int,
    val elapsed: Int
) : StreamingEvent
