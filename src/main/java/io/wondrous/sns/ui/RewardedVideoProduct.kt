/*
 * Only id and value come from the caller. Every cost, currency, exchange and image property is a
 * getter returning a fixed null, zero or empty string, so nothing about price is stored.
 */
package io.wondrous.sns.ui

import io.wondrous.sns.data.model.Product
import java.util.Currency

/**
 * Recharge tile that earns [value] currency by watching a rewarded video rather than by a
 * purchase, so it has no price.
 */
class RewardedVideoProduct(
    override val id: String,
    override val value: Int
) : Product {
    override val currency: Currency? get() = null
    override val realWorldCost: Float get() = 0f
    override val humanReadableCost: String get() = ""
    override val upsellText: String? get() = null
    override val exchangeCurrency: String? get() = null
    override val exchangeValue: Float get() = 0f
    override val productImageUrl: String? get() = null
}
