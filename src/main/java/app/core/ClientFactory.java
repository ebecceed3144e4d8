/*
 * Picks which client to build from the kind fixed at construction. createClient serves the
 * connection-callback style: kind 0 builds a sign-in client from a bundle of options, kinds 3 and
 * 5 build two other clients, kind 1 throws, and every other kind defers to the base class.
 * createServiceClient does the same for the service-callback style, building clients only for
 * kinds 2 and 4.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public final class ClientFactory extends BaseClientFactory {
    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ServiceBinder createClient(Context context, Looper looper, ClientSettings settings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        switch (this.kind) {
            case 0:
                SignInOptions signInOptions = (SignInOptions) obj;
                // getClass() throws NullPointerException when settings is null, before sessionId
                // is read.
                settings.getClass();
                Integer sessionId = (Integer) settings.sessionId;
                // Only the session id varies between calls; every other sign-in option is fixed,
                // and the session id key is omitted entirely when it is null.
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
                if (sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId.intValue());
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new SignInClient(context, looper, settings, bundle, connectionCallbacks, connectionFailedListener);
            case 1:
                // Kind 1 has no client of this style; the exception thrown is the one
                // unsupportedOptions builds from the options.
                throw CollectionUtils2.unsupportedOptions(obj);
            case 2:
            case 4:
            // Kinds 2 and 4, and any unknown kind, fall back to the base implementation.
            default:
                return super.createClient(context, looper, settings, obj, connectionCallbacks, connectionFailedListener);
            case 3:
                return new ClearcutLoggerClient(context, looper, 40, settings, connectionCallbacks, connectionFailedListener, 0);
            case 5:
                OssOptions ossOptions = (OssOptions) obj;
                return new OssLicensesServiceClient(context, looper, 185, settings, connectionCallbacks, connectionFailedListener, 0);
        }
    }

    @Override
    public ServiceBinder createServiceClient(Context context, Looper looper, ClientSettings settings, Object obj, ServiceCallbacks serviceCallbacks, ServiceCallbacks serviceCallbacks2) {
        // Mirrors createClient: only kinds 2 and 4 build a client here, and the rest defer to the
        // base class.
        switch (this.kind) {
            case 1:
            case 3:
            case 5:
            default:
                return super.createServiceClient(context, looper, settings, obj, serviceCallbacks, serviceCallbacks2);
            case 2:
                // Kind 2 needs the options to be ServiceOptions; any other type fails the cast.
                return new RemoteTask(context, looper, settings, (ServiceOptions) obj, serviceCallbacks, serviceCallbacks2);
            case 4:
                OssOptions ossOptions = (OssOptions) obj;
                return new RemoteServiceClient(context, looper, settings, serviceCallbacks, serviceCallbacks2);
        }
    }
}
