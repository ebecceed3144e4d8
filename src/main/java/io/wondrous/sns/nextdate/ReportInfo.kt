/*
 * Holds broadcast, network user and stream client ids, plus a string-to-string id function.
 */
package io.wondrous.sns.nextdate

data class ReportInfo (
    val broadcastId: String,
    val networkUserId: String,
    val streamClientId: String,
    val chatParticipantIdProvider: (String) -> String,
)
