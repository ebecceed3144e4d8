/*
 * Groups a participant id, a string stream client id and a queue count.
 */
package io.wondrous.sns.data.model.nextdate

data class SnsNextDateContestantInfo(
    val participantId: String,
    val streamClientId: String,
    val queueCount: Int
)
