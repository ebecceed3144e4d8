/*
 * Classifies a throwable as a network failure by its own type or by its direct cause.
 */
package io.wondrous.sns.util.extensions

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Causes nested more than one level deep are not checked.
 */
fun Throwable.isNetworkException() = this is SocketTimeoutException
        || this is UnknownHostException
        || this is ConnectException
        || cause is SocketTimeoutException
        || cause is UnknownHostException
        || cause is ConnectException
