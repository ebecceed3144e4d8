/*
 * Client for a remote open-source licenses service, binding by start action and turning the
 * returned binder into an interface; every constructor argument passes straight to the base
 * client.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class OssLicensesServiceClient extends ScopedGoogleClient
{
    @Override
    public final int getMinApkVersion()
    {
        // Fixed minimum APK version reported to the base client.
        return 12600000;
    }

    @Override
    public final IInterface asInterface(
        IBinder iBinder
    ) {
        Object queryLocalInterface;
        // A null binder yields a null interface instead of a proxy.
        if (iBinder == null) {
            queryLocalInterface = null;
        }
        else {
            queryLocalInterface = iBinder.queryLocalInterface(
                "com.google.android.gms.oss.licenses.IOSSLicenseService"
            );
            // A local implementation already of the proxy type is reused; otherwise, including a
            // null local lookup, the remote binder is wrapped in a new ServiceProxy.
            if (!(queryLocalInterface instanceof ServiceProxy))
            {
                queryLocalInterface = new ServiceProxy(iBinder);
            }
        }

        return (IInterface) queryLocalInterface;
    }

    @Override
    public final String getServiceDescriptor()
    {
        // Must equal the descriptor used in the asInterface lookup.
        return "com.google.android.gms.oss.licenses.IOSSLicenseService";
    }

    @Override
    public final String getStartServiceAction()
    {
        return "com.google.android.gms.oss.licenses.service.START";
    }

    public OssLicensesServiceClient(
        Context context,
        Looper looper,
        int clientId,
        ClientSettings clientSettings,
        ConnectionCallbacks connectionCallbacks,
        ConnectionFailedListener connectionFailedListener,
        int flags
    ) {
        super(
            context,
            looper,
            clientId,
            clientSettings,
            connectionCallbacks,
            connectionFailedListener,
            flags
        );
    }
}
