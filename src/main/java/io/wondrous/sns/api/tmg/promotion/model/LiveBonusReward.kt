/*
 * Holds a live bonus reward's amount from the JSON field amount.
 */
package io.wondrous.sns.api.tmg.promotion.model

import com.google.gson.annotations.SerializedName

data class LiveBonusReward(
    @SerializedName("amount")
    val amount: Int)
