/*
 * Layout modifier node whose measure step calls the stored measureBlock with the scope, the child
 * measurable and the raw constraints wrapped as Constraints.
 */
package app.core;

public final class LayoutModifierImpl extends LayoutNodeBase implements LayoutModifierNode {
    public MeasureBlock measureBlock;

    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        return (MeasureResult) this.measureBlock.invoke(scope, measurable, new Constraints(constraints));
    }

    @Override
    public final String toString() {
        return "LayoutModifierImpl(measureBlock=" + this.measureBlock + ')';
    }
}
