/*
 * Billing response listener that works on the UI thread: it sets the fragment's selectedOffer from
 * the product matching the first entry of productIds, or broadcasts billing unavailable when the
 * query failed or found nothing.
 */
package app.core

import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/**
 * Receives the store's subscription products for SubscriptionInterstitialFragment (kind 8): the
 * product of the first requested id becomes the selected offer; no products (billing unavailable)
 * sends the BILLING_UNAVAILABLE broadcast that the fragment's receiver handles.
 */
class ProductDetailsCallback(
    @JvmField val fragment: SubscriptionInterstitialFragment,
    @JvmField val kind: Int,
    @JvmField val productIds: List<String>
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(result: BillingResult, products: List<ProductDetails>) {
        // A fragment no longer attached to an activity drops the response.
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            if (result.responseCode == BillingClient.BillingResponseCode.OK && products.isNotEmpty()) {
                for (product in products) {
                    // Only the first requested id is matched; with an empty id list nothing is
                    // selected and nothing is broadcast.
                    if (productIds.isNotEmpty() && product.productId == productIds[0]) {
                        // The first offer's token, or null when the product has no subscription
                        // offers.
                        val token = product.subscriptionOfferDetails?.firstOrNull()?.offerToken
                        fragment.selectedOffer = SubscriptionOffer(product, token)
                    }
                }
            } else {
                // setPackage keeps delivery inside the app's own package.
                activity.sendBroadcast(
                    Intent("com.dratatia.miratia.billing.BILLING_UNAVAILABLE").setPackage("com.dratatia.miratia"))
            }
        }
    }
}
