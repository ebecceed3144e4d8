/*
 * Holds one unlockable product read from JSON, with each field bound to its key by
 * @SerializedName; note that the "categories" key fills categoryTags.
 */
package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * purchase and exchange are separate nullable prices, so an item may carry either, both or
 * neither, and unlocked is a nullable Boolean where null differs from false.
 */
data class UnlockablesResponseItem(
        @SerializedName("productSku")
        val productSku: String,

        @SerializedName("productId")
        val productId: String,

        @SerializedName("details")
        val details: UnlockablesDetails,

        @SerializedName("categories")
        val categoryTags: List<String>?,

        @SerializedName("sortWeight")
        val sortWeight: Int = -1,

        @SerializedName("purchase")
        val purchase: PriceWithCurrency?,

        @SerializedName("exchange")
        val exchange: PriceWithCurrency?,

        @SerializedName("requiresAny")
        val requiresAny: List<String> = emptyList(),

        @SerializedName("purchasable")
        val purchasable: Boolean,

        @SerializedName("unlocked")
        val unlocked: Boolean?
)
