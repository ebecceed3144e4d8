/*
 * Adapts Play Billing callbacks to two screens, with owner holding the screen that receives the
 * answer. Each callback casts owner to the one screen it serves, so a payload must be registered
 * only for the callback that matches its owner. Both callbacks post their work through
 * runOnUiThread before touching views or showing messages.
 */
package app.core;

import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.ShoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the store's answers for a screen. Kind 22 is the shout screen's product details: the
 * products found set its price label; none found (billing unavailable) tells the user and disables
 * the purchase button. Kind 27 is SubscriptionInterstitialFragment's purchase listener: a completed
 * purchase makes the user a supporter and moves on to Bears, a cancelled one changes nothing, any
 * other answer shows the default error.
 */
public final class InputPayload implements ProductDetailsResponseListener, PurchasesUpdatedListener {
    public final int kind;
    public final Object owner;

    public InputPayload(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> products) {
        // The cast runs before anything is posted, so an owner that is not a ShoutActivity throws
        // here, on the callback's thread.
        ShoutActivity activity = (ShoutActivity) owner;
        activity.runOnUiThread(() -> {
            // Success needs both an OK code and at least one product; an OK answer with an empty
            // list takes the error path like a failure.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !products.isEmpty()) {
                // The copy keeps the activity's list separate from the list object the billing
                // client passed in.
                activity.productDetails = new ArrayList(products);
                activity.updatePurchaseLabel();
                activity.hideLoadingView();
                return;
            }
            // The loading view is hidden on both paths, so the screen never stays in its loading
            // state; only this path disables buying.
            activity.showErrorDialog(activity.getString(R.string.dialog_title), activity.getString(R.string.billing_not_supported_message));
            activity.hideLoadingView();
            activity.purchaseButton.setEnabled(false);
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // The owner must be the fragment itself; its activity is looked up at answer time, not
        // when the payload is made.
        SubscriptionInterstitialFragment fragment = (SubscriptionInterstitialFragment) owner;
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        // A detached fragment has no activity, and the answer is then dropped without any message.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // A null or empty purchase list counts as no purchase, even with an OK code. Since OK
            // is not USER_CANCELED, that case then shows the error toast.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
                // Without a menuHelper the supporter status is not updated here, but the user is
                // still sent on to Bears.
                if (activity.menuHelper != null) {
                    activity.menuHelper.updateProStatus(true);
                }
                activity.openBearsActivity();
            } else if (result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(activity, activity.getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            }
        });
    }
}
