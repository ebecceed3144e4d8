/*
 * Callbacks a provider makes when a service becomes available or goes away.
 */
package io.wondrous.sns.broadcast.service

import com.meetme.broadcast.BroadcastService

interface StreamingServiceReceiver {
    fun onServiceConnected(service: BroadcastService)
    fun onServiceDisconnected()
}
