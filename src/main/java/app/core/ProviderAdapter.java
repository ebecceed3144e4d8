/*
 * Zero-argument provider that reads the current pair from a holder on every call and returns one
 * half of it.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public final class ProviderAdapter extends Lambda implements ValueProvider {
    public final int mode;
    public final SourceHolder source;

    public ProviderAdapter(SourceHolder sourceHolder, int mode) {
        super(0);
        this.mode = mode;
        this.source = sourceHolder;
    }

    @Override // app.core.ValueProvider
    public final Object provide() {
        switch (this.mode) {
            case 0:
                // Mode 0 picks the first element; any other mode picks the second.
                return this.source.current().first();
            default:
                return this.source.current().second();
        }
    }
}
