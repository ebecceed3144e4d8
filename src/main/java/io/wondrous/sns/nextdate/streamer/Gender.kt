/*
 * Renaming a constant changes the value that is stored and sent.
 */
package io.wondrous.sns.nextdate.streamer

/**
 * Gender filter of the streamer's next date game; kept in preferences and sent to the server by
 * name.
 */
enum class Gender {
    BOTH,
    FEMALE,
    MALE
}
