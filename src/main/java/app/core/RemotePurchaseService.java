/*
 * Binder interface with two remote calls; each call can fail with RemoteException across the
 * process boundary.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemotePurchaseService extends IInterface {

    void sendRequest(long sId, Bundle aExtraData, String aAppPack, String aProductUrl) throws RemoteException;

    int getVersion() throws RemoteException;
}
