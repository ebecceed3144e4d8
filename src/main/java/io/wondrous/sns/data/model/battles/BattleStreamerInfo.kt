/*
 * Pairs a user id with two non-null stream client ids.
 */
package io.wondrous.sns.data.model.battles

data class BattleStreamerInfo (
    val userId: String,
    val battleStreamClientId: Int,
    val originalStreamClientId: Int
)
