/*
 * Sets up and pays for a "shout", a message tied to a location and a radius. A ShoutOrder holds
 * the shared state: location, radius, message and member count. onCreate fills it from the current
 * location with a radius of 5, the location picker replaces its coordinates, and each such change
 * calls sendShout to ask the API for the estimated reach. Product details for three one-time
 * products are queried through menuHelper. updatePurchaseLabel and onPurchaseClick both map the
 * radius to one product id. onPurchaseClick checks the order, writes it to a private file named by
 * a random id, and starts a Play Billing purchase that carries the same id.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.Observable;
import app.core.BillingReceiver;
import app.core.LambdaObserver;
import app.core.DialogClickListener2;
import app.core.CollectionUtils2;
import io.reactivex.disposables.CompositeDisposable;
import app.core.InputPayload;
import app.core.ScrollLockTouchListener;
import app.core.ShoutCallback;
import app.core.ShoutOrder;
import app.core.StoreOwner;
import androidx.core.content.ContextCompat;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import com.miratia.api.data.Location;

import com.dratatia.miratia.R;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import io.reactivex.internal.functions.Functions;
import app.core.AppUiUtils;

public class ShoutActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * The order in progress, edited in place by the location picker, the radius dialog and the
     * purchase click.
     */
    public ShoutOrder shoutRequest;
    /**
     * Null until the product query answers; updatePurchaseLabel and onPurchaseClick return without
     * any action while it is null or empty.
     */
    public ArrayList productDetails;
    public BillingReceiver purchaseCompleteReceiver;
    public BillingReceiver billingUnavailableReceiver;
    public TextView reachText;
    public TextView cityText;
    public TextView radiusText;
    public Button purchaseButton;
    public EditText messageInput;

    /**
     * Despite its name, this sends no message. It clears the reach text, shows loading, and asks
     * the API for the estimated reach at the order's coordinates and radius. Only success and
     * error callbacks are given; completion uses an empty action.
     */
    public final void sendShout() {
        this.reachText.setText("");
        this.showLoadingView();
        CompositeDisposable disposables = this.disposables;
        StoreOwner owner = this.storeOwner;
        double latitude = this.shoutRequest.latitude;
        double longitude = this.shoutRequest.longitude;
        int radius = this.shoutRequest.radius;
        Observable single = owner.api.getEstimatedReach(latitude, longitude, radius).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ShoutCallback successCallback = new ShoutCallback(this, 0);
        ShoutCallback errorCallback = new ShoutCallback(this, 1);
        LambdaObserver observer = new LambdaObserver(successCallback, errorCallback, Functions.EMPTY_ACTION);
        single.subscribe(observer);
        disposables.add(observer);
    }

    public final void updatePurchaseLabel() {
        String productId;
        ArrayList products = this.productDetails;
        if (products == null) return;
        if (products.isEmpty()) {
            return;
        }
        ProductDetails product = null;
        int radius = this.shoutRequest.radius;
        // A radius of 10 or 20 picks its own product; any other value, including the starting 5,
        // picks the 5-mile product.
        switch (radius) {
            default: {
                productId = "com.dratatia.miratia.shout.5mile";
                break;
            }
            case 10: {
                productId = "com.dratatia.miratia.shout.10mile";
                break;
            }
            case 20: {
                productId = "com.dratatia.miratia.shout.20mile";
            }
        }
        // Takes the first product whose id matches; if none matches, the label is left unchanged.
        Iterator iterator = this.productDetails.iterator();
        while (iterator.hasNext()) {
            ProductDetails candidate = (ProductDetails)iterator.next();
            String candidateId = candidate.getProductId();
            boolean matches = candidateId.equals(productId);
            if (!matches) continue;
            product = candidate;
            break;
        }
        if (product == null) return;
        // The one-time offer's price is already formatted, so it is put into the purchase_for
        // string as given.
        String price = product.getOneTimePurchaseOfferDetails().getFormattedPrice();
        String label = this.getString(R.string.purchase_for, price);
        this.purchaseButton.setText(label);
        return;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 100 is the one onLocationClick uses, and -1 is RESULT_OK; anything else
        // leaves the order unchanged.
        if (requestCode != 100) return;
        if (resultCode != -1) return;
        Bundle extras = intent.getExtras();
        Location location = (Location)extras.getParcelable("com.dratatia.miratia.location.EXTRA_LOCATION");
        this.shoutRequest.latitude = location.getLatitude();
        this.shoutRequest.longitude = location.getLongitude();
        this.shoutRequest.locationName = location.getName();
        this.cityText.setText(this.shoutRequest.locationName);
        // Changing the location triggers a new reach estimate for the new coordinates.
        this.sendShout();
        return;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.shout);
        this.setupToolbar(this.getString(R.string.shout));
        this.reachText = (TextView)this.findViewById(R.id.shout_reach);
        this.cityText = (TextView)this.findViewById(R.id.shout_city);
        this.radiusText = (TextView)this.findViewById(R.id.shout_radius);
        this.purchaseButton = (Button)this.findViewById(R.id.shout_purchase);
        this.purchaseButton.getBackground().setColorFilter(-3253248, PorterDuff.Mode.MULTIPLY);
        this.messageInput = (EditText)this.findViewById(R.id.shout_message);
        ScrollLockTouchListener scrollLockTouchListener = new ScrollLockTouchListener(1);
        this.messageInput.setOnTouchListener(scrollLockTouchListener);
        if (this.purchaseCompleteReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.dratatia.miratia.billing.action.PURCHASE_COMPLETE");
            this.purchaseCompleteReceiver = new BillingReceiver(this, 1);
            ContextCompat.registerReceiver(this, this.purchaseCompleteReceiver, intentFilter, null, null, 4);
        }
        if (this.billingUnavailableReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.dratatia.miratia.billing.BILLING_UNAVAILABLE");
            this.billingUnavailableReceiver = new BillingReceiver(this, 0);
            ContextCompat.registerReceiver(this, this.billingUnavailableReceiver, intentFilter, null, null, 4);
        }
        // A fresh order starts at the current location with a 5-mile radius and no message.
        this.shoutRequest = new ShoutOrder();
        this.shoutRequest.latitude = SharedCurrentLocation.getInstance().getLatitude();
        this.shoutRequest.longitude = SharedCurrentLocation.getInstance().getLongitude();
        this.shoutRequest.radius = 5;
        this.shoutRequest.locationName = "Current Location";
        this.shoutRequest.message = null;
        this.cityText.setText("Current Location");
        String radiusLabel = this.getString(R.string.miles_count, this.shoutRequest.radius);
        this.radiusText.setText(radiusLabel);
        this.setupMenuHelper();
        ArrayList productIds = new ArrayList();
        productIds.add("com.dratatia.miratia.shout.5mile");
        productIds.add("com.dratatia.miratia.shout.10mile");
        productIds.add("com.dratatia.miratia.shout.20mile");
        // Loading is shown for the product query; sendShout below shows it again for the reach
        // request.
        this.showLoadingView();
        InputPayload productsCallback = new InputPayload(22, this);
        // "inapp" asks for one-time products; these are the three ids the radius mapping chooses
        // from.
        this.menuHelper.queryProducts(productIds, "inapp", productsCallback);
        this.sendShout();
        String tooltipMessage = this.getString(R.string.shout_tooltip_message);
        this.showTooltip(5, tooltipMessage, "Shout_Tip1");
        return;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.purchaseCompleteReceiver != null) {
            this.unregisterReceiver(this.purchaseCompleteReceiver);
            this.purchaseCompleteReceiver = null;
        }
        if (this.billingUnavailableReceiver != null) {
            this.unregisterReceiver(this.billingUnavailableReceiver);
            this.billingUnavailableReceiver = null;
        }
    }

    public void onLocationClick(View view) {
        Intent intent = new Intent(this, LocationsActivity.class);
        this.startActivityForResult(intent, 100);
        return;
    }

    public void onPurchaseClick(View view) {
        String message;
        ShoutOrder order = this.shoutRequest;
        // An empty field becomes null; otherwise the text is trimmed, so a field of only spaces
        // becomes "" and fails the next check.
        if (messageInput.getText().length() == 0) {
            message = null;
        } else {
            message = messageInput.getText().toString();
            message = message.trim();
        }
        order.message = message;
        message = this.shoutRequest.message;
        if (message == null || message.equals("")) {
            String title = this.getString(R.string.app_name);
            String text = this.getString(R.string.complete_message_before_shout);
            AlertDialog alertDialog = AppUiUtils.createMessageDialog(this, title, text);
            alertDialog.show();
            return;
        }
        int memberCount = this.shoutRequest.memberCount;
        // A member count of 0 blocks the purchase with a "no members" message.
        if (memberCount == 0) {
            String title = this.getString(R.string.app_name);
            String text = this.getString(R.string.flash_no_members_msg);
            AlertDialog alertDialog = AppUiUtils.createMessageDialog(this, title, text);
            alertDialog.show();
            return;
        }
        int messageLength = this.shoutRequest.message.length();
        // The limit is inclusive: 1000 characters pass, and 1001 are rejected.
        int maxLength = 1000;
        if (messageLength > maxLength) {
            String title = this.getString(R.string.app_name);
            String text = this.getString(R.string.message_length_warning);
            AlertDialog alertDialog = AppUiUtils.createMessageDialog(this, title, text);
            alertDialog.show();
            return;
        }
        ArrayList products = this.productDetails;
        if (products == null) return;
        if (products.isEmpty()) {
            return;
        }
        String productId;
        int radius = this.shoutRequest.radius;
        // Same radius-to-product mapping as in updatePurchaseLabel: 10 and 20 pick their own ids,
        // and every other radius picks the 5-mile product.
        switch (radius) {
            default: {
                productId = "com.dratatia.miratia.shout.5mile";
                break;
            }
            case 10: {
                productId = "com.dratatia.miratia.shout.10mile";
                break;
            }
            case 20: {
                productId = "com.dratatia.miratia.shout.20mile";
            }
        }
        ProductDetails product = null;
        Iterator iterator = this.productDetails.iterator();
        while (iterator.hasNext()) {
            ProductDetails candidate = (ProductDetails)iterator.next();
            String candidateId = candidate.getProductId();
            boolean matches = candidateId.equals(productId);
            if (!matches) continue;
            product = candidate;
            break;
        }
        if (product == null) return;
        ShoutOrder pendingOrder = this.shoutRequest;
        String orderId = UUID.randomUUID().toString();
        // The file name is the id followed by ".shout".
        String fileName = CollectionUtils2.concat(orderId, ".shout");
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE: the file is private to the app, and an existing file
            // with that name is overwritten.
            fileOutputStream = this.openFileOutput(fileName, 0);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(pendingOrder);
        } catch (Exception exception) {
            // saving the order is best effort; the purchase goes on
        } finally {
            // The object stream is closed before the file stream, and any error while closing is
            // ignored.
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception exception) {
            }
        }
        this.showTitleMessage(this.getString(R.string.making_purchase));
        Button button = this.purchaseButton;
        // The button is disabled once the purchase starts; nothing in this method enables it
        // again.
        button.setEnabled(false);
        ArrayList productParams = new ArrayList();
        // The billing parameters hold exactly one product, the one matched to the current radius.
        BillingFlowParams.ProductDetailsParams.Builder ccpaBinding = BillingFlowParams.ProductDetailsParams.newBuilder();
        ccpaBinding.setProductDetails(product);
        if (product == null) throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        BillingFlowParams.ProductDetailsParams itemParams = ccpaBinding.build();
        productParams.add(itemParams);
        BillingFlowParams.Builder executorHolder = BillingFlowParams.newBuilder();
        ArrayList productDetailsParamsList2 = new ArrayList(productParams);
        executorHolder.setProductDetailsParamsList(productDetailsParamsList2);
        executorHolder.setObfuscatedProfileId(orderId);
        BillingFlowParams flowParams = executorHolder.build();
        // The billing client from the inherited menuHelper opens the purchase screen.
        this.menuHelper.billingClient.launchBillingFlow(this, flowParams);
    }

    public void onRadiusClick(View view) {
        String[] radiusOptions = this.getResources().getStringArray(R.array.Radius);
        int radius = this.shoutRequest.radius;
        // Radius 10 selects item 1, 20 selects item 2, and any other radius selects item 0, the
        // same fallback the product mapping uses.
        int checkedItem = radius == 10 ? 1 : (radius == 20 ? 2 : 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_your_shout_radius);
        DialogClickListener2 listener = new DialogClickListener2(11, this);
        builder.setSingleChoiceItems(radiusOptions, checkedItem, listener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return;
    }

}
