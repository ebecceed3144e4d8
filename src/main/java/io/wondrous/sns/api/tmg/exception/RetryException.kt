package io.wondrous.sns.api.tmg.exception

/**
 * Logged when a realtime call is retried; the cause is the error that made it retry.
 */
class RetryException(message: String, cause: Throwable?) : Exception(message, cause)
