/*
 * Holds the reply to sending a gift: an optional list of currency balances plus reference, order
 * id and status strings.
 */
package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

/**
 * Only balances is public; the other three fields are mutable and internal, so they can be read
 * only within this module.
 */
class SendGiftResponse(
    @field:SerializedName("balances") val balances: List<TmgCurrencyBalance>? = null,
    @field:SerializedName("reference") internal var reference: String? = null,
    @field:SerializedName("orderId") internal var orderId: String? = null,
    @field:SerializedName("status") internal var status: String? = null
)
