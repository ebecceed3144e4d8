/*
 * A battle participant's ids and vote count, which defaults to zero.
 */
package io.wondrous.sns.data.model.battles

data class Battler(
    val broadcastId: String,
    val userId: String,
    val streamClientId: Int?,
    val votes: Int = 0
)
