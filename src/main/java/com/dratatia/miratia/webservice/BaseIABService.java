package com.dratatia.miratia.webservice;

import android.os.Bundle;
import android.util.Log;

import com.dratatia.miratia.inappbilling.IabHelper;
import com.dratatia.miratia.inappbilling.IabResult;
import com.dratatia.miratia.util.PurchaseHelper;

/**
 * Binds to In-app Billing before each request and blocks the worker thread until setup reports
 * back, then runs performAction().
 */
public abstract class BaseIABService extends BaseService {
    public static final String TAG = "IAB_SERVICE";
    Bundle mExtras;
    IabHelper mHelper;
    IabHelper.OnIabSetupFinishedListener mSetupListener =
        new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                } else {
                    mConnected = true;
                }
                // Wakes the worker thread blocked in execute(); notify needs the monitor of the
                // same object.
                synchronized (mSetupListener) {
                    mSetupFinished = true;
                    mSetupListener.notify();
                }
            }
        };
    /**
     * Set from the setup callback and read on the worker thread after wait() returns.
     */
    Boolean mConnected = false;
    /**
     * Set from the setup callback under the mSetupListener monitor; guards the wait in execute().
     */
    boolean mSetupFinished = false;

    public BaseIABService(String name) {
        super(name);
    }

    @Override
    protected Bundle execute(Bundle extras) throws Exception {
        Bundle result = Bundle.EMPTY;

        // Store the extras bundle for use in any concrete classes
        mExtras = extras;

        // Connect to the IAB service
        synchronized (mSetupListener) {
            mSetupFinished = false;
        }
        setupIAB();

        // Wait for connected...
        synchronized (mSetupListener) {
            // Waits until the setup callback has reported, even if it finished before this point.
            while (!mSetupFinished) {
                mSetupListener.wait();
            }
        }

        // Throw an Exception if we couldn't connect
        if (!mConnected) {
            // Surfaces to BaseService as STATUS_ERROR.
            throw new Exception("Unable to connect to In-app Billing.");
        }

        // Perform any service actions
        result = performAction();

        // Return the result.
        return result;
    }

    /**
     * mHelper is replaced on each request; subclasses use it inside performAction().
     */
    protected void setupIAB() {
        // Init IAB
        String base64EncodedPublicKey = PurchaseHelper.getPublicKey();
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Start Setup
        mHelper.startSetup(mSetupListener);
    }

    protected abstract Bundle performAction() throws Exception;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dispose releases the billing connection.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }
}
