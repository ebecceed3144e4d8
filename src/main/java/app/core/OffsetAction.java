/*
 * Placement callback that puts one node at the sum of two packed offsets plus the node's apparent
 * offset. invoke receives the placement scope, attaches the target to it, then lays the target out
 * with the stored callback, returning Unit.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class OffsetAction extends Lambda implements Function1 {
    public final SizedLayoutNode target;
    public final long offset;
    public final TraverseAction callback;
    public final long delta;

    public OffsetAction(SizedLayoutNode target, long offset, long delta, TraverseAction callback) {
        super(1);
        this.target = target;
        this.offset = offset;
        this.delta = delta;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        PlaceContext scope = (PlaceContext) object;
        // Offsets pack x in the high 32 bits and y in the low 32. Offset (10, 20) plus delta (1,
        // -2) gives (11, 18), with each half added and masked separately so a y overflow cannot
        // carry into x.
        long offset = this.offset;
        long delta = this.delta;
        SizedLayoutNode target = this.target;
        PlaceContext.attach(scope, target);
        // Adds the x (high 32 bits) and y (low 32 bits) parts of both packed offsets.
        target.layout(IntOffsets.plus((long) ((int) (offset >> 32) + (int) (delta >> 32)) << 32
                | (int) (offset & 0xffffffffL) + (int) (delta & 0xffffffffL) & 0xffffffffL,
                target.apparentOffset),
                0f,
                callback);
        return Unit.INSTANCE;
    }
}
