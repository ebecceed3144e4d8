package io.wondrous.sns.api.tmg.realtime.internal

import io.wondrous.sns.logger.SnsLoggedEvent

/**
 * Logged events reuse the constant name as their symbol.
 */
internal enum class RealtimeLoggedEvent(override val eventName: String) : SnsLoggedEvent {
    RETRY("Realtime connection retry");

    override val symbol: String = name
}
