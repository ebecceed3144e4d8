package io.wondrous.sns.api.tmg.exception

/**
 * The realtime server refused the socket connection.
 */
class ConnectionRefusedException(message: String) : Exception(message)
