/*
 * Corner size given as a percentage of the value PackedSize.minDimension returns for a packed
 * size, with value equality on that percentage.
 */
package app.core;

public final class PercentCornerSize implements PackedCornerSize {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // Out-of-range values only produce a warning and are kept, so 150 yields a corner 1.5
        // times the measured dimension.
        if (percent < 0.0f || percent > 100.0f) {
            Preconditions.warn("The percent should be in the range of [0, 100]");
        }
    }

    @Override // app.core.PackedCornerSize
    public final float getCornerSize(long j, Density density) {
        // For 25 percent and a dimension of 80, this gives 0.25 * 80 = 20. Density is not used.
        return (this.percent / 100.0f) * PackedSize.minDimension(j);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PercentCornerSize)) {
            return false;
        }
        PercentCornerSize percentCornerSize = (PercentCornerSize) other;
        return Float.compare(this.percent, percentCornerSize.percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
