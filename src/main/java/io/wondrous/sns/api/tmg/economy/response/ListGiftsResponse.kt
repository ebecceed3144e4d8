/*
 * Pairs a total count with LiveGift items read from JSON, defaulting to zero and an empty list.
 */
package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.LiveGift

data class ListGiftsResponse(
    @field:SerializedName("total") val total: Int = 0,
    @field:SerializedName("items") val items: List<LiveGift> = emptyList()
)
