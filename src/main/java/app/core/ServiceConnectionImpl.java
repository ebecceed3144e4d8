/*
 * Both callbacks ignore the binder and the disconnect; each instance records only its kind, which
 * tells the two bindings apart.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * BaseActivity's bindings to MiratiaService (kind 0) and NewNotificationManager (kind 1): being
 * bound keeps the service running while a screen is started.
 */
public final class ServiceConnectionImpl implements ServiceConnection {
    public final int kind;

    public ServiceConnectionImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
