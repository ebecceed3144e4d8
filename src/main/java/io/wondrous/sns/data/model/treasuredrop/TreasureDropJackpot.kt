/*
 * Read-only view of a jackpot result, giving its drop ID, amount and winner.
 */
package io.wondrous.sns.data.model.treasuredrop

interface TreasureDropJackpot {
    val treasureDropId: String
    val amount: Int
    val winner: String
}
