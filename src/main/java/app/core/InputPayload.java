package app.core;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.ShoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the store's product details for a screen. Kind 22 is the shout screen: the products
 * found set its price label; none found (billing unavailable) tells the user and disables the
 * purchase button.
 */
public final class InputPayload implements ProductDetailsResponseListener {
    public final int kind;
    public final Object owner;

    public InputPayload(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> products) {
        ShoutActivity activity = (ShoutActivity) owner;
        activity.runOnUiThread(() -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !products.isEmpty()) {
                activity.productDetails = new ArrayList(products);
                activity.updatePurchaseLabel();
                activity.hideLoadingView();
                return;
            }
            activity.showErrorDialog(activity.getString(R.string.dialog_title), activity.getString(R.string.billing_not_supported_message));
            activity.hideLoadingView();
            activity.purchaseButton.setEnabled(false);
        });
    }
}
