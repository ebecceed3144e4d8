/*
 * Wraps another shape path builder, reports itself as a special type, and pulls each segment's end
 * back by a fixed offset before delegating.
 */
package app.core;

public final class OffsetShapeAdapter extends WindowBoundsHelper {
    public final ShapePathBuilder delegate;
    public final float offset;

    public OffsetShapeAdapter(ShapePathBuilder cornerTypeBuilder, float verticalOffset) {
        super(0);
        this.delegate = cornerTypeBuilder;
        this.offset = verticalOffset;
    }

    @Override
    public final boolean isSpecialType() {
        return true;
    }

    @Override
    public final void applyOffset(float startX, float endX, float controlDistance, ShapePath shapePath) {
        // Only endX shifts: with endX 100 and offset 8, the delegate draws to 92.
        this.delegate.applyOffset(startX, endX - this.offset, controlDistance, shapePath);
    }
}
