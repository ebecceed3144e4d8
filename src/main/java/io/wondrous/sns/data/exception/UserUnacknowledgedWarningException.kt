/*
 * Exception with an optional message and cause; @JvmOverloads also gives Java the shorter
 * constructors.
 */
package io.wondrous.sns.data.exception

class UserUnacknowledgedWarningException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : SnsException(message, cause)
