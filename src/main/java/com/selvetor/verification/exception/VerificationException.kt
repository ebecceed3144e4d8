/*
 * Verification error whose canAutoRetry flag defaults to false.
 */
package com.selvetor.verification.exception

class VerificationException(
    exception: String = "Verification SDK has not been initialized",
    val canAutoRetry: Boolean = false
    ) : Exception(exception) {
}
