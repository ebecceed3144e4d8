/*
 * Loggable realtime events; each uses its enum constant name as its symbol and its label as its
 * event name.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import io.wondrous.sns.logger.SnsLoggedEvent

internal enum class RealtimeLoggedEvent(private val eventName: String) : SnsLoggedEvent {
    RETRY("Realtime connection retry");

    override fun getEventName() = eventName

    override fun getSymbol(): String = name
}
