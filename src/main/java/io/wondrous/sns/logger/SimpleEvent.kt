/*
 * Loggable event whose symbol defaults to its name; @JvmOverloads also gives Java callers a
 * one-argument constructor.
 */
package io.wondrous.sns.logger

data class SimpleEvent @JvmOverloads constructor(
    private val eventName: String,
    private val symbol: String = eventName
) : SnsLoggedEvent {
    override fun getEventName() = eventName

    override fun getSymbol() = symbol
}
