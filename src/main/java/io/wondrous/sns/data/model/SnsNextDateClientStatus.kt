/*
 * Client queue position with a wasParticipant flag that defaults to false.
 */
package io.wondrous.sns.data.model

data class SnsNextDateClientStatus(
    val wasParticipant: Boolean = false,
    val personalNumberInQueue: Int
)
