/*
 * Immutable value class holding guest streaming's enabled flag, video profile and guidelines flag.
 */
package io.wondrous.sns.data.config

data class GuestStreamingConfig(
    val isEnabled: Boolean,
    val videoProfile: String,
    val isGuidelinesEnabled: Boolean
)
