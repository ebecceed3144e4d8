package io.wondrous.sns.logger

/**
 * Symbol defaults to the event name when not given separately.
 */
data class SimpleEvent @JvmOverloads constructor(
    override val eventName: String,
    override val symbol: String = eventName
) : SnsLoggedEvent
