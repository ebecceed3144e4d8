/*
 * Ties a screen to the billing library and to the user's supporter status. updateProStatus keeps
 * the last known status and calls listener only on a real change. queryProducts creates
 * billingClient on first use, connects when needed and passes product details to the caller's
 * callback. Cancelling tasks, directly or by closing session, ends the client's connection. It
 * also makes later queries and pending connection callbacks do nothing.
 */
package app.core;

import android.os.CancellationSignal;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import com.dratatia.miratia.ui.BaseActivity;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen's billing helper. updateProStatus records whether the user is a supporter and runs
 * listener when that changes. tasks is cancelled with the screen, which stops its pending queries;
 * closing session does the same for a helper the screen does not keep (isRetained false), and
 * ends the billing client's connection. Purchases are the billing library's (billingClient).
 */
public final class MenuHelper {
    public final BaseActivity activity;
    public final CancellationSignal tasks = new CancellationSignal();
    /**
     * Closing calls cancel, which runs the cancel listener set in the constructor; a second close
     * does nothing more, since the signal is already cancelled.
     */
    public final Closeable session = tasks::cancel;
    public Runnable listener;
    public boolean isRetained;
    public Boolean proStatus;
    /** The billing library's client, made and connected by the first product query. */
    public BillingClient billingClient;
    /** Told of purchases made through billingClient (SubscriptionInterstitialFragment's). */
    public PurchasesUpdatedListener updateListener;

    public MenuHelper(BaseActivity activity) {
        this.activity = activity;
        // Runs once, on the first cancel. A client made before then has its connection ended; if
        // no query ever ran, there is no client.
        tasks.setOnCancelListener(() -> {
            if (billingClient != null) billingClient.endConnection();
        });
    }

    public void updateProStatus(boolean isPro) {
        // The first status only records a value. Going from null to true runs nothing, from true
        // to false runs listener, and from false to false runs nothing. Once tasks is cancelled
        // the value is still stored, but listener is not called.
        boolean changed = proStatus != null && proStatus != isPro;
        proStatus = isPro;
        if (changed && listener != null && !tasks.isCanceled()) {
            listener.run();
        }
    }

    /**
     * Asks the store, through the billing library, for the details of the products of that type
     * ("subs" or "inapp"), connecting billingClient first; a connection that fails answers the
     * callback with its result and no products. Purchases made with billingClient go to
     * updateListener. Nothing is asked once the screen's tasks are cancelled.
     */
    public void queryProducts(List<String> productIds, String productType, ProductDetailsResponseListener callback) {
        if (tasks.isCanceled()) return;
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity)
                    .setListener((result, purchases) -> {
                        if (updateListener != null) updateListener.onPurchasesUpdated(result, purchases);
                    })
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        // Readiness is checked on every call, so a query made while the client is not ready starts
        // a connection first.
        if (billingClient.isReady()) {
            billingClient.queryProductDetailsAsync(params, callback);
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // A setup that finishes after tasks was cancelled is ignored, so the callback is
                // not called for a screen that has gone.
                if (tasks.isCanceled()) return;
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryProductDetailsAsync(params, callback);
                } else {
                    // A failed setup still answers the callback, with the setup's result and an
                    // empty list, so the caller hears back even when the store cannot be reached.
                    callback.onProductDetailsResponse(result, new ArrayList<>());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** The supporter subscriptions offered, as SupportProductsService's renewing set. */
    public List<String> productIds() {
        // Returns a fresh list on each call, so callers may change it.
        List<String> ids = new ArrayList<>();
        ids.add("com.dratatia.miratia.supporter.v3.renew.1month");
        ids.add("com.dratatia.miratia.supporter.v3.renew.3months");
        ids.add("com.dratatia.miratia.supporter.v3.renew.6months");
        ids.add("com.dratatia.miratia.supporter.v3.renew.1year");
        return ids;
    }
}
