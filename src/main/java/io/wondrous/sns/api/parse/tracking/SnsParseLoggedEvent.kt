/*
 * Log events for LiveQuery connection problems, each giving a readable event name and its constant
 * name as the symbol.
 */
package io.wondrous.sns.api.parse.tracking

import io.wondrous.sns.logger.SnsLoggedEvent

enum class SnsParseLoggedEvent(private val eventName: String) : SnsLoggedEvent {

    LIVEQUERY_RETRY("LiveQuery connection retry"),
    LIVEQUERY_SUBSCRIBE_ERROR("LiveQuery subscribe error"),
    LIVEQUERY_ERROR("LiveQuery stream error");

    override fun getEventName(): String = eventName

    override fun getSymbol(): String = name
}
