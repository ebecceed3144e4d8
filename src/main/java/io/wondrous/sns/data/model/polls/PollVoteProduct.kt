/*
 * A vote product priced twice, as a purchase price and an exchange price, each with its currency.
 */
package io.wondrous.sns.data.model.polls

data class PollVoteProduct(
    val productId: String,
    val purchasePrice: Float,
    val purchaseCurrency: String,
    val exchangePrice: Float,
    val exchangeCurrency: String
)
