/*
 * Value wrapper for the token emitted by validateLiveness.
 */
package com.selvetor.verification.model

data class  VerificationToken (
    val token: String
)
