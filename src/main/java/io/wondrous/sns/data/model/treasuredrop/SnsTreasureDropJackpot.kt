/*
 * Records a jackpot win as an ID, an amount and a winner, without implementing
 * TreasureDropJackpot.
 */
package io.wondrous.sns.data.model.treasuredrop

data class SnsTreasureDropJackpot(
    val treasureDropId: String,
    val amount: Int,
    val winner: String
)
