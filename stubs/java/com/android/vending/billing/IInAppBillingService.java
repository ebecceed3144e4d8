// Stand-in for the Google Play In-app Billing v3 service interface (com.android.vending.billing), not the real library.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * The in-app billing service. This stand-in has no store behind it: every call answers
 * BILLING_UNAVAILABLE, so nothing is bought, owned or consumed.
 */
public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    final class Stub {

        /** Billing API response code: the billing service is unavailable. */
        static final int RESULT_BILLING_UNAVAILABLE = 3;

        private Stub() {
        }

        /** The service behind the bound binder; here always the unavailable stand-in. */
        public static IInAppBillingService asInterface(IBinder binder) {
            // The binder is ignored and even a null binder gives an object, unlike the
            // AIDL-generated Stub, which returns null for a null binder and otherwise calls the
            // service through the binder.
            return new Unavailable();
        }

        /** Answers every request with RESULT_BILLING_UNAVAILABLE. */
        private static final class Unavailable implements IInAppBillingService {

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return Stub.RESULT_BILLING_UNAVAILABLE;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                    String developerPayload) {
                return unavailable();
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type,
                    String continuationToken) {
                return unavailable();
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return Stub.RESULT_BILLING_UNAVAILABLE;
            }

            private static Bundle unavailable() {
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", Stub.RESULT_BILLING_UNAVAILABLE);
                return bundle;
            }
        }
    }
}
