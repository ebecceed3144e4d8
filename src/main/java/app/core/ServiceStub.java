/*
 * Base for a Binder service that registers itself as the local interface under the given
 * descriptor. It hands incoming transactions to handleTransaction, which subclasses implement,
 * unless Binder's own handling consumes them.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends Binder implements IInterface {
    public ServiceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION are reserved system transactions, which Binder handles
        // itself. User codes first check the caller's interface token, and enforceInterface throws
        // SecurityException on a mismatch.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        // Reached for every user code, and for system codes that Binder left unhandled.
        return handleTransaction(code, data, reply);
    }

    /**
     * Handles a transaction that {@link #onTransact} did not consume.
     */
    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply)
            throws RemoteException;
}
