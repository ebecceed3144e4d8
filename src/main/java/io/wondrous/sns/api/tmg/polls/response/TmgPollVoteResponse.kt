/*
 * Holds the currency balances sent back after a poll vote, which Gson parses from JSON.
 */
package io.wondrous.sns.api.tmg.polls.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

data class TmgPollVoteResponse(
        @SerializedName("balances") val balances: List<TmgCurrencyBalance>? = null
)
