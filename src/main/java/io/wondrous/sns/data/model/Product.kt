/*
 * Common product contract pairing real-world cost and display text with an exchange currency and
 * value; isSpecialOffer defaults to false.
 */
package io.wondrous.sns.data.model

import java.util.Currency

interface Product {

    val id: String
    val value: Int
    val currency: Currency?
    val realWorldCost: Float
    val humanReadableCost: String
    val upsellText: String?
    val exchangeCurrency: String?
    val exchangeValue: Float
    val productImageUrl: String?

    val isSpecialOffer: Boolean
        get() = false
}
