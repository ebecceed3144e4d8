package app.core;

import android.os.CancellationSignal;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.dratatia.miratia.ui.BaseActivity;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen's billing helper. updateProStatus records whether the user is a supporter and runs
 * listener when that changes. tasks is cancelled with the screen, which stops its pending queries;
 * closing session does the same for a helper the screen does not keep (isRetained false). No
 * purchase is ever reported here, so nothing counts as paid beyond what the server says.
 */
public final class MenuHelper {
    public final BaseActivity activity;
    public final CancellationSignal tasks = new CancellationSignal();
    public final Closeable session = tasks::cancel;
    public Runnable listener;
    public boolean isRetained;
    public Boolean proStatus;
    /** Never connected: queryProducts offers no product, so no purchase flow is launched. */
    public BillingClient billingClient;
    /** Told of purchases made through billingClient (SubscriptionInterstitialFragment's). */
    public PurchasesUpdatedListener updateListener;

    public MenuHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void updateProStatus(boolean isPro) {
        boolean changed = proStatus != null && proStatus != isPro;
        proStatus = isPro;
        if (changed && listener != null && !tasks.isCanceled()) {
            listener.run();
        }
    }

    /**
     * Billing stand-in (as IabHelper): the store is never reachable here, so every product query
     * answers billing unavailable with no products, and nothing can be bought.
     */
    public void queryProducts(List<String> productIds, String productType, ProductDetailsResponseListener callback) {
        BillingResult unavailable = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                .setDebugMessage("Billing service unavailable on device.")
                .build();
        callback.onProductDetailsResponse(unavailable, new ArrayList<>());
    }

    /** The supporter subscriptions offered, as SupportProductsService's renewing set. */
    public List<String> productIds() {
        List<String> ids = new ArrayList<>();
        ids.add("com.dratatia.miratia.supporter.v3.renew.1month");
        ids.add("com.dratatia.miratia.supporter.v3.renew.3months");
        ids.add("com.dratatia.miratia.supporter.v3.renew.6months");
        ids.add("com.dratatia.miratia.supporter.v3.renew.1year");
        return ids;
    }
}
