/*
 * Layout wrapper for a ShowBoundsModifier. It measures by handing the constraints to the
 * modifier's layout logic, with the wrapped node's next wrapper as the child. Alignment estimates
 * are recorded before they are returned.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SizeOverride extends LayoutWrapper {

    public final ShowBoundsModifier owner;

    public SizeOverride(ShowBoundsModifier owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final int measure(BaseDelegate baseline) {
        int estimate = RuntimeSupport.computeAlign(this, baseline);
        this.alignmentLines.record(estimate, baseline);
        return estimate;
    }

    @Override
    public final SizedLayoutNode measureAt(long constraints) {
        setMaxSize(constraints);

        new ConstraintsHolder(constraints);

        LayoutModifier logic = this.owner.modifier;
        LayoutNode node = this.owner.wrapped;

        // Both the wrapped node and its inner wrapper must be non-null, or checkNotNull throws.
        Intrinsics.checkNotNull(node);
        LayoutWrapper next = node.getWrapped();
        Intrinsics.checkNotNull(next);

        LayoutWrapper.applyMeasureResult(this, logic.measure(this, next, constraints));

        return this;
    }
}
