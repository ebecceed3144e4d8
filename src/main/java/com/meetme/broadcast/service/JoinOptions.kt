/*
 * Holds one join request: channel, uid, switch flag and optional token.
 */
package com.meetme.broadcast.service

data class JoinOptions @JvmOverloads constructor(
        val channel: String,
        val uid: Int,
        val switchChannel: Boolean = false,
        val joinToken: String? = null
)
