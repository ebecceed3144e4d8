package com.meetme.broadcast.render

/**
 * ID key for a remote view
 */
data class RemoteViewKey(
    val uid: Int,
    val channel: String
) : ViewKey()
