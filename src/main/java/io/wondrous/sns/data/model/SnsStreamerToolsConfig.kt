/*
 * Streamer tool feature flags; each defaults to false when not supplied.
 */
package io.wondrous.sns.data.model

data class SnsStreamerToolsConfig(

    val isBlockUsersListEnabled: Boolean = false,

    val isStreamerMonthlyBonusEnabled: Boolean = false,

    val isStreamerBroadcastHistoryEnabled: Boolean = false
)
