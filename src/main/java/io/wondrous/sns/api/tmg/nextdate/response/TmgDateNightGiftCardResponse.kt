/*
 * Gift card details mapped from JSON: its identifier, amount, image URL and brand name.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgDateNightGiftCardResponse(
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("giftCardImageUrl")
    val giftCardImageUrl: String,
    @SerializedName("brandName")
    val brandName: String
)
