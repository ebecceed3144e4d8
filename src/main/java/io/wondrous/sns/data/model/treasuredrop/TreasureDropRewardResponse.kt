/*
 * Reward result for one slot, with a flag that marks whether it was a jackpot.
 */
package io.wondrous.sns.data.model.treasuredrop

data class TreasureDropRewardResponse(
        val slotReward: Int,
        val jackpot: Boolean
)
