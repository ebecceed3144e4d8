/*
 * Sends a Bundle across a binder to an IBundleReceiver: onBundle writes the bundle into a parcel
 * and makes transaction code 1.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy for the IBundleReceiver binder interface.
 */
public final class BundleReceiverProxy extends BaseProxy implements BundleReceiver {
    public BundleReceiverProxy(IBinder binder) {
        // The interface descriptor names the remote binder interface that these calls target.
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 4);
    }

    @Override
    public final void onBundle(Bundle bundle) throws RemoteException {
        Parcel parcel = this.obtainData();
        Parcels.writeTyped(parcel, bundle);
        this.transact(parcel, 1);
    }
}
