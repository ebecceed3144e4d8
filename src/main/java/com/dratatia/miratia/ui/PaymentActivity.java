/*
 * Buys one recharge product through the in-app billing service and submits the resulting order to
 * the backend. onCreate starts binding to the service and reads the selected product from the
 * intent. The purchase begins only when the binding completes in onServiceConnected, which builds
 * a buy intent from the product's SKU and launches it. The activity result is forwarded to
 * InAppBillings, and the listener methods below handle completion, cancellation and store errors.
 * A completed purchase is submitted as an order with retries and then consumed; after that the
 * economy data is refreshed and the activity finishes. mBillingService is the shared handle, null
 * before connection and after disconnect or destroy.
 */
package com.dratatia.miratia.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.dratatia.miratia.R;
import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.dratatia.miratia.inappbilling.Purchase;
import com.dratatia.miratia.model.MiratiaRechargeItem;
import com.dratatia.miratia.util.ProfileHelper;
import com.meetme.util.Strings;
import com.meetme.util.android.InAppBillings;
import com.meetme.util.android.Toaster;

import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.payments.PaymentType;
import io.wondrous.sns.ui.adapters.RechargeAdapter;

import org.json.JSONException;

public class PaymentActivity extends AppCompatActivity implements RechargeAdapter.IRechargeCallback, ServiceConnection,
        InAppBillings.InAppBillingListener {
    public static final String SELECTED_PRODUCT_KEY = "selectedProduct";
    /**
     * Links startIntentSenderForResult to the matching branch in onActivityResult.
     */
    public static final int PURCHASE_REQUEST_CODE = 1;

    private static final String TAG = PaymentActivity.class.getSimpleName();
    private static final int BILLING_VERSION = 3;
    /**
     * retry(3) resubscribes to submitOrder up to three more times, so the server gets at most four
     * attempts before the error path runs.
     */
    private static final long PURCHASE_RETRY_COUNT = 3;

    private IInAppBillingService mBillingService;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MiratiaRechargeItem mSelectedProduct;
    /**
     * Stored while the buy request is built, because the completion callback only receives raw
     * purchase data and the order needs this id.
     */
    private String mSelectedProductId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        // Binding completes asynchronously. If it cannot even start, onError shows a toast and
        // finishes.
        if (!InAppBillings.connectToInAppBilling(this, this)) {
            onError(new PackageManager.NameNotFoundException("Could not find billing service"));
            return;
        } else {
            // Bind to the IAB service was successful so get product to purchase
            mSelectedProduct = (MiratiaRechargeItem) getIntent().getSerializableExtra(SELECTED_PRODUCT_KEY);
            // With no product to buy, the caller receives RESULT_CANCELED.
            if (mSelectedProduct == null) {
                // No error, no product selected, so return
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    protected void startPurchaseFlow(Product product) {
        try {
            Bundle intent = getPurchaseRequest(product);
            // The store-error toast at the end is reached when: no bundle comes back (no service,
            // no SKU, a remote failure, or a product that is not a MiratiaRechargeItem), the
            // response code is neither 0 nor 7, there is no pending intent, or sending it fails.
            if (intent != null) {
                int result = InAppBillings.getResponseCode(intent);
                if (result == 0) {
                    // BUY_INTENT is the key the billing API uses for the purchase screen's
                    // PendingIntent.
                    PendingIntent pendingIntent = intent.getParcelable("BUY_INTENT");
                    if (pendingIntent != null) {
                        // The purchase screen's result comes back through onActivityResult under
                        // PURCHASE_REQUEST_CODE.
                        startIntentSenderForResult(pendingIntent.getIntentSender(),
                                PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0, intent);
                        return;
                    }
                } else if (result == 7) {
                    // Item already owned, consume the previous purchase
                    InAppBillings.consumePreviousPurchase(mSelectedProduct.getId(),
                            "inapp", this);
                    return;
                }
            }
        } catch (IntentSender.SendIntentException e) {
        }
        onPurchaseStoreError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PURCHASE_REQUEST_CODE) {
            InAppBillings.onActivityResult(this, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBillingService != null) {
            // Unbinds only while a service reference is held, and clears the reference so no later
            // call uses a dead binding.
            unbindService(this);
            mBillingService = null;
        }
    }

    protected Bundle getPurchaseRequest(Product product) {
        Bundle result = null;

        if (mBillingService != null) {
            try {
                String sku = null;
                // Only MiratiaRechargeItem yields a SKU. Example: an empty store SKU falls back to
                // the product SKU; if both are empty the method returns null and the caller shows
                // the store error.
                if (product instanceof MiratiaRechargeItem) {
                    MiratiaRechargeItem item = (MiratiaRechargeItem) product;
                    // Recorded before the SKU check, so the id is set even if this request is then
                    // abandoned.
                    mSelectedProductId = item.getId();
                    sku = item.getStoreSku();
                    if (Strings.isEmpty(sku)) {
                        sku = item.getProductSku();
                    }
                }

                if (Strings.isEmpty(sku)) {
                    return null;
                }

                // A RemoteException here routes to onError, which finishes the activity, and the
                // method returns null.
                result = mBillingService.getBuyIntent(BILLING_VERSION, getPackageName(),
                        sku, "inapp", getDeveloperPayload());
            } catch (RemoteException e) {
                onError(e);
            }
        }

        return result;
    }

    /**
     * Developer specified payload, custom JSON format data that can be
     * associated with the charge to the user's account.
     */
    private String getDeveloperPayload() {
        // Builds a one-field JSON object with the numeric id unquoted, for example {"UserId":42}.
        return "{\"UserId\":" + ProfileHelper.getUserId(this) + "}";
    }

    protected void onError(Exception ex) {
        Toaster.toast(this, R.string.error_unexpected);
        finish();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Converts the binder to the AIDL interface and starts the purchase at once with the
        // product read in onCreate.
        mBillingService = IInAppBillingService.Stub.asInterface(service);
        startPurchaseFlow(mSelectedProduct);

        // The support check runs after the purchase flow has started; if billing is unsupported,
        // it shows a message and finishes.
        if (!isBillingSupported()) {
            Toaster.toast(this, R.string.billing_not_supported_message);
            finish();
        }
    }

    private boolean isBillingSupported() {
        boolean result = false;
        if (mBillingService != null) {
            try {
                // Check to see if in-app billing is supported.
                int response = mBillingService.isBillingSupported(
                        BILLING_VERSION, getPackageName(), "inapp");
                // Only response code 0 counts as supported; any other code or a remote failure
                // gives false.
                if (response == 0) {
                    result = true;
                }
            } catch (RemoteException e1) {
            }
        }

        return result;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so later calls see no connection and onDestroy skips unbinding.
        mBillingService = null;
    }

    @Override
    public void onPurchaseComplete(String purchaseData, String dataSignature) {
        // Null when the purchase data cannot be parsed as JSON.
        Purchase purchase = processPurchase(purchaseData, dataSignature);
        if (purchase != null) {
            mCompositeDisposable.add(DependencyRegistry.getSnsData().payments()
                    .submitOrder(PaymentType.IAP, purchase.getOrderId(),
                            mSelectedProductId, PaymentType.GOOGLE, purchase.getToken())
                    .retry(PURCHASE_RETRY_COUNT)
                    .andThen((CompletableSource) emitter -> {
                        try {
                            // Consuming by token releases the item so the same product can be
                            // bought again.
                            mBillingService.consumePurchase(BILLING_VERSION, purchase.getPackageName(),
                                    purchase.getToken());
                        } catch (RemoteException e) {
                            // The order is already submitted, so complete anyway
                        }
                        emitter.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // Forces a refresh of economy data so the new balance shows once this
                        // activity closes.
                        DependencyRegistry.getSnsData().economy().forceUpdate();
                        Toaster.toast(PaymentActivity.this, R.string.credits_purchase_complete);
                        finish();
                    }, error -> onPurchaseStoreError()));
        } else {
            onPurchaseStoreError();
        }

    }

    @Override
    public void onPurchaseCanceled() {
        finish();
    }

    private Purchase processPurchase(String purchaseData, String dataSignature) {
        Purchase purchase = null;
        try {
            purchase = new Purchase("inapp", purchaseData, dataSignature);
        } catch (JSONException jsonException) {
        }

        return purchase;
    }

    @Override
    public void onPurchaseStoreError() {
        // Only shows a toast and leaves the activity open.
        Toaster.toast(this, R.string.credits_purchase_failed);
    }

    @Override
    public Bundle getPreviousInAppPurchases(String type, String continueToken) {
        try {
            Bundle ownedItems = mBillingService.getPurchases(BILLING_VERSION, getPackageName(),
                    type, continueToken);
            // The owned-items bundle is returned only on response code 0. Any other code, or a
            // remote failure, gives null; continueToken pages through the results.
            if (InAppBillings.getResponseCode(ownedItems) == 0) {
                return ownedItems;
            }
        } catch (RemoteException ex) {
        }
        return null;
    }

    @Override
    public int getCurrencyDrawable(Product product) {
        return 0;
    }
}
