/*
 * Extends RuntimeException, so callers need no throws clauses. The cause-only constructor uses
 * cause.toString() as the message, or null for a null cause.
 */
package io.wondrous.sns.data.exception

/**
 * Base of the errors that the SDK's data layer reports to its callers.
 */
open class SnsException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause) {

    constructor(cause: Throwable?) : this(cause?.toString(), cause)
}
