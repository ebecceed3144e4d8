/*
 * Carries TmgCurrencyBalance entries from the balances key; the list is null unless supplied.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

data class TmgBattleVoteResponse(
    @SerializedName("balances") val balances: List<TmgCurrencyBalance>? = null
)
