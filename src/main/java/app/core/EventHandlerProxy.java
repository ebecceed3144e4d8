/*
 * Client-side binder proxy that marshals calls into parcels under a fixed interface descriptor.
 * onEvent sends transaction 1 one-way with no reply, and getId sends transaction 2, reads one int
 * from the reply and recycles it.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends BaseProxy implements RemotePurchaseService {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", 4);
    }

    @Override
    public final void onEvent(long j, Bundle bundle, String str, String str2) throws RemoteException {
        // Parcels are read in write order, so the remote side must read the two strings, then the
        // bundle, then the long.
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtil.writeBundle(data, bundle);
        data.writeLong(j);
        transactOneWay(data, 1);
    }

    @Override
    public final int getId() throws RemoteException {
        Parcel reply = transactForReply(obtainData(), 2);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
