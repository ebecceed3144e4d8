/*
 * Exposes whatever IBinder was last stored in its public field through asBinder.
 */
package app.core;

import android.os.IBinder;

public final class BinderWrapper implements BinderProvider {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
