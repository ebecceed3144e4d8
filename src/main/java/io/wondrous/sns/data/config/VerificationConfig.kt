/*
 * Read-only verification settings made of two integer values and a terms URL string.
 */
package io.wondrous.sns.data.config

interface VerificationConfig {
    val hoursForVerification: Int
    val rewardAmount: Int
    val termsUrl: String
}
