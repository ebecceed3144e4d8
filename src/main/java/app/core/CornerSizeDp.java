/*
 * Describes a corner size in density-independent units; its pixel value depends only on the
 * density, never on the shape's size.
 */
package app.core;

public final class CornerSizeDp implements CornerSizeSpec {
    public final float size;

    public CornerSizeDp(float size) {
        this.size = size;
    }

    @Override
    public final float toPixels(long shapeSize, DensityScale density) {
        // shapeSize is ignored, so one dp value gives the same pixels on any shape at a given
        // density.
        return density.dpToPx(this.size);
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CornerSizeDp)) return false;
        return FloatUtils.equalsDp(this.size, ((CornerSizeDp) other).size);
    }

    @Override public final int hashCode() {
        return Float.hashCode(this.size);
    }

    @Override public final String toString() {
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
