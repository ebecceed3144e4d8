package app.core

import com.android.billingclient.api.ProductDetails

/**
 * A subscription the store offers: its product and the offer token a purchase flow needs.
 */
class SubscriptionOffer(@JvmField val productDetails: ProductDetails, @JvmField val offerToken: String?)
