/*
 * Binder interface for receiving the names of invalidated tables; its descriptor is the interface
 * name with each '$' replaced by '.'.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onTablesInvalidated(String[] strArr) throws RemoteException;
}
