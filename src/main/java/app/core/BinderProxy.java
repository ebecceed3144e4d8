/*
 * Passes an IBinder, an interface descriptor and a kind to RemoteContext, exposing the result as a
 * ServiceInterface.
 */
package app.core;

import android.os.IBinder;

public final class BinderProxy extends RemoteContext implements ServiceInterface {
    public BinderProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
