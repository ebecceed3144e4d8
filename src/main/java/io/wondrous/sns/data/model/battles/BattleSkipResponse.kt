/*
 * Holds a battle skip count alongside the maximum skip count.
 */
package io.wondrous.sns.data.model.battles

data class BattleSkipResponse(
    val numSkips: Int,
    val maxSkips: Int
)
