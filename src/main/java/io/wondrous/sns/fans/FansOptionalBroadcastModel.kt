/*
 * Pairs a user id and period with a broadcast video, which may be null.
 */
package io.wondrous.sns.fans

import io.wondrous.sns.data.model.SnsVideo

data class FansOptionalBroadcastModel(
    val userId: String,
    val broadcast: SnsVideo?,
    val period: String
)
