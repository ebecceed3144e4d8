/*
 * Gson-mapped gift reply for a video call: a string id and its exchange as PriceWithCurrency.
 */
package io.wondrous.sns.api.tmg.videocall.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.economy.model.PriceWithCurrency

data class TmgVideoCallGiftResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("exchange")
    val exchange: PriceWithCurrency
)
