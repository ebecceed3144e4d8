/*
 * Holds two nullable photo strings, one for the broadcaster and one for the participant.
 */
package io.wondrous.sns.data.model

data class SnsNextDateAcceptedDateUsers(
    val broadcasterPhoto: String?,
    val participantPhoto: String?
)
