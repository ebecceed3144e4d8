package com.meetme.broadcast.render

/**
 * ID key for the local view
 */
data class LocalViewKey(
    val uid: Int
) : ViewKey()
