/*
 * Carries a single token string from a verification response as an immutable value.
 */
package com.selvetor.verification.response

data class VerificationResponse(val token: String)
