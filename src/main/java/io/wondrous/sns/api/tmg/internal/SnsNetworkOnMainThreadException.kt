package io.wondrous.sns.api.tmg.internal

import java.io.IOException

/**
 * A request was made on the main thread; it fails as an IO error so the call's error path gets it.
 */
class SnsNetworkOnMainThreadException(message: String, cause: Throwable) : IOException(message, cause)
