/*
 * Base for Play services clients: passes the shared supervisor and defaults to the platform base
 * class, wraps both connection listeners, and takes its scopes and client name from the client
 * settings.
 */
package app.core;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Set;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public abstract class ScopedGoogleClient extends GmsClientBase implements ClientInterface {
    public final Set scopes;

    public ScopedGoogleClient(Context context, Looper looper, int i2, ClientConfig clientSettings, ConnectionStateListener connectionCallbacks, ConnectionFailedListener connectionFailedListener, int reserved) {
        // Both listeners must be non-null; the null checks throw before the superclass sees them.
        super(context, looper, ClientSupervisor.getInstance(context), ClientDefaults.INSTANCE, i2, new ListenerAdapter(7, (ConnectionStateListener) Intrinsics.checkNotNull(connectionCallbacks)), new DelegatingHolder((ConnectionFailedListener) Intrinsics.checkNotNull(connectionFailedListener)), (String) clientSettings.clientName);
        final Set scopes = (Set) clientSettings.requiredScopes;
        for (Scope scope : (Set<Scope>) scopes) {
            if (!scopes.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        // getScopes returns this same set.
        this.scopes = scopes;
    }

    @Override
    public final Account getAccount() {
        // This client supplies no account and no executor.
        return null;
    }

    @Override
    public final Executor getExecutor() {
        return null;
    }

    @Override
    public final Set getScopes() {
        return this.scopes;
    }
}
