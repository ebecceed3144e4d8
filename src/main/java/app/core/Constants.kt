/*
 * Shared names for intent extras, so the sender and the receiving screen use the same strings.
 * Each value equals its constant's name.
 */
package app.core

/**
 * Extra names of the intent that opens the app's main screen after sign-up.
 */
object Constants {
    object Intents {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
        const val EXTRA_USER_EMAIL = "EXTRA_USER_EMAIL"
        const val EXTRA_USER_GENDER = "EXTRA_USER_GENDER"
        const val EXTRA_USER_AGE = "EXTRA_USER_AGE"
        const val EXTRA_USER_MEMBERSHIP = "EXTRA_USER_MEMBERSHIP"
        const val EXTRA_SHOW_CHAT = "EXTRA_SHOW_CHAT"
    }
}
