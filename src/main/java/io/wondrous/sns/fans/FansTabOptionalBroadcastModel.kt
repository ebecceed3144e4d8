/*
 * Carries FansTabModel's fields plus broadcastDiamonds, and holds a nullable broadcast video
 * instead of its id.
 */
package io.wondrous.sns.fans

import io.wondrous.sns.data.model.SnsVideo

data class FansTabOptionalBroadcastModel(
    val userId: String,
    val allRecord: Long,
    val weekRecord: Long,
    val broadcastDiamonds: Long,
    val broadcast: SnsVideo?
)
