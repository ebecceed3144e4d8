// Stand-in for the store's In-app Billing helper sample (code from outside the project), not the real helper: billing is never available here, so nothing is sold and every purchase check answers unpaid.
package com.dratatia.miratia.inappbilling;

import android.content.Context;

import java.util.List;

/**
 * Billing helper stand-in. Setup always reports billing unavailable, so no product is offered and
 * every purchase check answers unpaid.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."));
    }

    public boolean subscriptionsSupported() {
        return false;
    }

    /** No store: the inventory holds no purchases and no product details. */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
        // An empty inventory comes back even without a successful setup, where the sample helper
        // throws IllegalStateException.
        return new Inventory();
    }

    public void dispose() {
    }
}
