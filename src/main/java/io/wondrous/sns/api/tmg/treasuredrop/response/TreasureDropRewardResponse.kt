/*
 * Reward result read by Gson, holding the slot reward, whether the jackpot slot was hit, and an
 * optional list of currency balances.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

data class TreasureDropRewardResponse(
        @SerializedName("slotReward") val slotReward: Int,
        @SerializedName("jackpotSlot") val jackpot: Boolean,
        @SerializedName("balances") val balances: List<TmgCurrencyBalance>? = null
)
