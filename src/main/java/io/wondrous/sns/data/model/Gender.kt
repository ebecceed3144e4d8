/*
 * Only three values exist, so every user maps to exactly one of them.
 */
package io.wondrous.sns.data.model

/**
 * Gender of a user as the SDK shows it; UNKNOWN when the server gives none.
 */
enum class Gender {
    MALE,
    FEMALE,
    UNKNOWN
}
