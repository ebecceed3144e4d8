/*
 * Holds a promotion award as an integer amount paired with its currency string.
 */
package io.wondrous.sns.api.tmg.promotion.model

import com.google.gson.annotations.SerializedName

data class TmgPromotionAward(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("currency")
    val currency: String)
