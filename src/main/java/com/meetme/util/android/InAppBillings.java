package com.meetme.util.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class InAppBillings {
    
    public static final int RESPONSE_RESULT_OK = 0;

    public static final int RESPONSE_RESULT_ALREADY_OWNED = 7;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";

    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";

    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    public static final String ITEM_TYPE_INAPP = "inapp";

    public static final String ITEM_TYPE_SUBS = "subs";

    private static final String IN_APP_BILLING_SERVICE_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    private static final String PACKAGE_VENDING = "com.android.vending";

    /*
        The continuation token of the last request to Google Play (null for the first request).
     */
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /*
        A list of SKUs of purchased items. Within the list, sublists of SKUs of consumed items
        should be grouped together. Purchase tokens should be present if and only if the
        corresponding list of SKUs is present.
     */
    public static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";

    /*
        A list of the purchase data of the purchased items. Within the list, sublists of purchase
        data of consumed items should be grouped together. Purchase tokens should be present if and
        only if the corresponding list of SKUs is present.
     */
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";

    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private InAppBillings() {

    }
    
    /**
     * Attempts to start a {@link android.content.ServiceConnection} with the in-app billing apk. If there
     * is no in-app billing apk installed, this will return false and the listener will not receive
     * an error callback.
     *
     * @param context The {@link android.content.Context}
     * 
     * @return True if it's possible to start an in-app billing connection, otherwise false
     */
    public static boolean connectToInAppBilling(Context context, ServiceConnection connection) {
        Intent serviceIntent = new Intent(IN_APP_BILLING_SERVICE_BIND);
        serviceIntent.setPackage(PACKAGE_VENDING);
        // Resolving first avoids calling bindService for a service that is not installed.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        
        if (resolveInfos == null || resolveInfos.isEmpty()) {
            // In-app billing is not found
            return false;
        }

        // Bind to In-App Billing service
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);

        return true;
    }

    /**
     * Finds and returns the response code from the specified bundle. Based on the "InAppBilling
     * Reference" documentation, the RESPONSE_CODE value can be an Integer or Long Object.
     * @param bundle The bundle returned from a jump off or response code request
     * @return The response code from the bundle, or 0 if no response code was found
     */
    public static int getResponseCode(Bundle bundle) {
        // Base the response code on what's in the bundle, may be Integer or Long.
        Object obj = bundle.get(RESPONSE_CODE);

        if (obj == null) {
            // A missing response code counts as 0, the same as RESPONSE_RESULT_OK.
            return 0;
        } else if (obj instanceof Integer) {
            return (Integer) obj;
        } else if (obj instanceof Long) {
            // Unboxes then narrows to int; a Long outside the int range would wrap.
            return (int) (long) (Long) obj;
        } else {
            // Any other type is rejected so an unknown code is never mistaken for success.
            throw new RuntimeException("Unexpected type for bundle response code: "
                    + obj.getClass().getName());
        }
    }

    /**
     * Finds and returns the response code from the specified intent. Based on the "InAppBilling
     * Reference" documentation, the RESPONSE_CODE value can be an Integer or Long Object.
     * @param response The intent returned from a jump off or response code request
     * @return The response code from the intent, or 0 if no response code was found
     */
    public static int getResponseCode(Intent response) {
        // getExtras() is null when the intent has no extras, which makes getResponseCode throw a
        // NullPointerException.
        return getResponseCode(response.getExtras());
    }

    public static void onActivityResult(InAppBillingListener listener, int resultCode, Intent data) {
        if (data != null) {
            int responseCode = InAppBillings.getResponseCode(data);
            String purchaseData = data.getStringExtra(InAppBillings.RESPONSE_INAPP_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(InAppBillings.RESPONSE_INAPP_SIGNATURE);

            // Success needs both the activity result and the billing response code to be OK.
            if (resultCode == Activity.RESULT_OK && responseCode ==
                    InAppBillings.RESPONSE_RESULT_OK) {
                listener.onPurchaseComplete(purchaseData, dataSignature);
            } else if (resultCode == Activity.RESULT_OK) {
                // result code was OK, but in-app billing response was bad.
                listener.onPurchaseStoreError();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onPurchaseCanceled();
            } else {
                listener.onPurchaseStoreError();
            }
        } else {
            listener.onPurchaseStoreError();
        }
    }

    public static boolean isPreviousPurchasesDataComplete(List<String> itemIds,
                                                    List<String> purchaseData,
                                                    List<String> signatures) {
        if (itemIds == null || purchaseData == null || signatures == null) {
            return false;
        }

        int size = itemIds.size();

        // The three lists are read by the same index, so equal sizes are required before indexing
        // into them.
        return size == purchaseData.size() && size == signatures.size();
    }

    /**
     * Consume any unconsumed purchases made in the past with the given item ID.
     * @param itemId The item ID of the purchase to consume. E.g. "com.foo.bar.gem"
     */
    public static void consumePreviousPurchase(String itemId, String itemType,
                                               InAppBillingListener listener) {
        // Don't pass in a continuation token with the first request.
        String continuationToken = null;
        // Pages through owned items until the continuation token is empty; a null first token asks
        // for the first page.
        do {
            Bundle ownedItems = listener.getPreviousInAppPurchases(itemType, continuationToken);

            if (ownedItems == null) {
                listener.onPurchaseStoreError();
                return;
            }

            continuationToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);

            ArrayList<String> ownedItemIds =
                    ownedItems.getStringArrayList(INAPP_PURCHASE_ITEM_LIST);
            ArrayList<String> purchaseDataList =
                    ownedItems.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList =
                    ownedItems.getStringArrayList(INAPP_DATA_SIGNATURE_LIST);

            // Since this is loosely defined by the in-app billing api, a null check on arrays
            // is required.
            if (isPreviousPurchasesDataComplete(ownedItemIds, purchaseDataList, signatureList)) {

                // Loop through the returned purchases, looking for itemId.
                // if we find itemId, consume the purchase.
                for (int i = ownedItemIds.size() - 1; i >= 0; i--) {
                    // if we need to consume, do so
                    if (itemId.equals(ownedItemIds.get(i))) {
                        // we could override this behavior here, calling the purchase complete
                        // if we need to after consumption
                        listener.onPurchaseComplete(purchaseDataList.get(i), signatureList.get(i));
                        return;
                    }
                }
            }

            // loop continues if there is a non-empty continuation token
        } while(!TextUtils.isEmpty(continuationToken));

        // Reached when no page contains itemId, so "not owned" is reported as a store error.
        listener.onPurchaseStoreError();
    }

    public interface InAppBillingListener {
        /**
         * Called after doing jump off
         * @param purchaseData The in-app billing purchase data, represented by JSON
         * @param dataSignature The signature of the data
         */
        void onPurchaseComplete(String purchaseData, String dataSignature);

        /**
         * Called when an error occurs with the in-app billing store
         */
        void onPurchaseStoreError();

        /**
         * Called when a purchase was canceled within the purchase process
         */
        void onPurchaseCanceled();

        /**
         * Override in order to return the <code>Bundle</code> of previous in-app purchases.
         */
        Bundle getPreviousInAppPurchases(String itemType, String continuationToken);
    }

}
