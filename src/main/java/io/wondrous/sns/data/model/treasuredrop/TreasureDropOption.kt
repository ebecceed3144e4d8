/*
 * One treasure drop choice, made up of its ID, reward amount and winner count.
 */
package io.wondrous.sns.data.model.treasuredrop

data class TreasureDropOption(
        val id: String,
        val amount: Int,
        val winners: Int
)
