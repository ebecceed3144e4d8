/*
 * Keeps at most one pending broadcast-load event in a singleton. addBroadcastLoaded overwrites it,
 * and pollBroadcastLoaded returns it once and clears it, so a second poll gets null.
 */
package io.wondrous.sns.broadcast.events

import io.wondrous.sns.data.model.SnsVideo

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RuntimeBroadcastEventManager @Inject constructor() {

    private var lastBroadcastLoadEvent: BroadcastLoadEvent? = null

    fun pollBroadcastLoaded() = lastBroadcastLoadEvent.also {
        lastBroadcastLoadEvent = null
    }

    fun addBroadcastLoaded(broadcast: SnsVideo, sourceType: String?) {
        lastBroadcastLoadEvent = BroadcastLoadEvent(
            isActive = broadcast.isActive,
            source = sourceType,
            user = broadcast.userDetails
        )
    }
}
