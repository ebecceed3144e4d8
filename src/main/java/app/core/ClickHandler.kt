/*
 * Click listener for a subscription interstitial fragment, where the action code picks between
 * opening another activity and starting a purchase.
 */
package app.core

import android.view.View
import com.dratatia.miratia.ui.BaseActivity

class ClickHandler(
    private val action: Int,
    private val fragment: SubscriptionInterstitialFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // The cast throws if the fragment's activity is null or is not a BaseActivity.
            0 -> (fragment.activity as BaseActivity).openBearsActivity()
            else -> {
                // The flag defaults to false when unset; when true, the purchase first goes
                // through an approval dialog whose listener is bound to this fragment.
                if (fragment.preferences().sharedPreferences.getBoolean(ProfileCounterKey.SHOULD_SHOW_PURCHASE_APPROVAL.key, false)) {
                    val context = fragment.requireContext()

                    val inflater = fragment.layoutInflater

                    val offer = fragment.selectedOffer
                    PurchaseDialogs.showPurchaseApproval(context, inflater, offer, DialogClickListener2(13, fragment))
                } else {
                    fragment.launchBillingFlow()
                }
            }
        }
    }
}
