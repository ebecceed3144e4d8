/*
 * Holds a client wrapper and an executor fixed at construction, with the executor checked
 * non-null, plus listener and session fields that start null and are assigned from outside.
 */
package app.core;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionHolder {
    public final PayloadWrapper client;
    public final Executor executor;
    public DelegatingHolder listener;
    public SessionHandle session;

    public ConnectionHolder(PayloadWrapper payloadWrapper, Executor executor) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        this.client = payloadWrapper;
        this.executor = executor;
    }
}
