/*
 * Supplies a value on demand from a host's provider, choosing its primary or secondary value by
 * kind.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public final class DataSupplier extends Lambda implements ValueProvider {
    public final int kind;
    public final ProviderHost source;

    public DataSupplier(ProviderHost provider, int i) {
        super(0);
        this.kind = i;
        this.source = provider;
    }

    @Override
    public final Object provide() {
        // Kind 0 selects the primary value and any other kind falls to the secondary; the provider
        // is fetched again on every call.
        switch (this.kind) {
            case 0:
                return this.source.getProvider().getPrimary();
            default:
                return this.source.getProvider().getSecondary();
        }
    }
}
