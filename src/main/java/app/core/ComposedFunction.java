/*
 * Builds a Modifier2 chain: it takes a RememberedObject from the composer's slot, uses it as the
 * shared context for an optional FactoryNodeElement and a ContentConfig, and returns the two
 * joined with then.
 */
package app.core;

import app.core.cj0;
import app.core.oz1;

public final class ComposedFunction implements MeasureBlock {
    public final ValueSource source;
    public final ScopeSettings settings;
    public final ValueProvider callback;
    public final boolean enabled;

    public ComposedFunction(ValueSource valueSource, boolean z, ScopeSettings scopeSettings, ValueProvider valueProvider) {
        this.source = valueSource;
        this.enabled = z;
        this.settings = scopeSettings;
        this.callback = valueProvider;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changed) {
        Modifier2 baseModifier;
        Modifier2 modifier = (Modifier2) receiver;
        oz1 composerImpl = (oz1) composer;
        ((Number) changed).intValue();
        composerImpl.a0(-1525724089);
        Object slot = composerImpl.M();
        // A new RememberedObject is made and passed to k0 only when the slot read equals
        // EmptyMarker3.EMPTY; otherwise the slot's object is reused.
        if (slot == EmptyMarker3.EMPTY) {
            slot = new RememberedObject();
            composerImpl.k0(slot);
        }
        RememberedObject context = (RememberedObject) slot;
        cj0 current = LocalStore.LOCAL;
        ValueSource source = this.source;
        // With no source the chain starts at EmptyModifier.INSTANCE, so the result carries only
        // the ContentConfig.
        if (source == null) {
            baseModifier = EmptyModifier.INSTANCE;
        } else {
            baseModifier = new FactoryNodeElement(context, source);
        }
        Modifier2 result = baseModifier.then(new ContentConfig(context, null, false, this.enabled, this.settings, this.callback));
        composerImpl.q(false);
        return result;
    }
}
