/*
 * Binder proxy that sends a parcel built by the caller as a synchronous transaction and returns
 * the reply once any exception written into it has been rethrown.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements BinderInterface, IInterface {
    public final IBinder remote;

    public RemoteProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * The caller owns the returned reply and must recycle it; the request parcel is recycled here
     * in every case, so the caller cannot reuse it.
     */
    public final Parcel transact(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled before the exception is rethrown, so no
            // parcel is left behind.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
