/*
 * Holds one gift option's display data, weight, price and animations, which default to empty.
 */
package io.wondrous.sns.data.model.gifts

data class GiftOption(
    val name: String,
    val thumbnail: String?,
    val weight: Int,
    val exchangePrice: Int,
    val animations: List<GiftAnimation> = emptyList()
)
