/*
 * Immutable rectangle with a radius for each corner, where each radius is a long packing an x and
 * a y float. equals and hashCode cover all eight fields. toString picks one of three formats
 * depending on whether the corners agree and, if they do, whether x equals y.
 */
package app.core;

public final class RoundRect {

    public final long bottomLeftRadius;
    public final long bottomRightRadius;
    public final float bottom;
    public final float left;
    public final float right;
    public final long topLeftRadius;
    public final long topRightRadius;
    public final float top;

    static {
        ImageProcessor.createRoundRect(0.0F, 0.0F, 0.0F, 0.0F, 0L);
    }

    public RoundRect(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomRightRadius = bottomRight;
        this.bottomLeftRadius = bottomLeft;
    }

    /**
     * Negative when bottom is less than top; the constructor does not enforce edge order.
     */
    public final float getHeight() {
        return bottom - top;
    }

    public final float getWidth() {
        return right - left;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RoundRect) {
                RoundRect that = (RoundRect) other;
                // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // unlike ==.
                if (Float.compare(this.left, that.left) != 0 || Float.compare(this.top, that.top) != 0 ||
                        Float.compare(this.right, that.right) != 0 || Float.compare(this.bottom, that.bottom) != 0) {
                    return false;
                }
                // Radii are compared through PackedValues.equal rather than by raw long value.
                if (!PackedValues.equal(this.topLeftRadius, that.topLeftRadius) ||
                        !PackedValues.equal(this.topRightRadius, that.topRightRadius) ||
                        !PackedValues.equal(this.bottomRightRadius, that.bottomRightRadius) ||
                        !PackedValues.equal(this.bottomLeftRadius, that.bottomLeftRadius)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The left edge seeds the hash, then each later field is folded in with 31; the last
        // radius is added without a multiplier.
        int result = Float.hashCode(this.left) * 31;
        result = CollectionUtils2.combine(result, this.top, 31);
        result = CollectionUtils2.combine(result, this.right, 31);
        result = CollectionUtils2.combine(result, this.bottom, 31);
        result = Bits.combine(this.topLeftRadius, result, 31);
        result = Bits.combine(this.topRightRadius, result, 31);
        result = Bits.combine(this.bottomRightRadius, result, 31);

        return result + Long.hashCode(this.bottomLeftRadius);
    }

    @Override
    public final String toString() {
        // Edges are formatted through AppUiUtils in left, top, right, bottom order, and the text
        // is reused in each format.
        String rectText = AppUiUtils.formatFloat(this.left) + ", " +
                AppUiUtils.formatFloat(this.top) + ", " +
                AppUiUtils.formatFloat(this.right) + ", " +
                AppUiUtils.formatFloat(this.bottom);

        long topLeft = this.topLeftRadius;
        long topRight = this.topRightRadius;
        long bottomRight = this.bottomRightRadius;
        long bottomLeft = this.bottomLeftRadius;

        // Any corner that differs from the next one in the chain topLeft, topRight, bottomRight,
        // bottomLeft selects the long form listing all four packed radii.
        if (!PackedValues.equal(topLeft, topRight) ||
                !PackedValues.equal(topRight, bottomRight) ||
                !PackedValues.equal(bottomRight, bottomLeft)) {

            return CollectionUtils2.startBuilder("RoundRect(rect=", rectText, ", topLeft=")
                    .append(PackedValues.describe(topLeft))
                    .append(", topRight=").append(PackedValues.describe(topRight))
                    .append(", bottomRight=").append(PackedValues.describe(bottomRight))
                    .append(", bottomLeft=").append(PackedValues.describe(bottomLeft))
                    .append(')').toString();
        }

        // all corners share one radius, packed as x in the high and y in the low 32 bits
        float xRadius = Float.intBitsToFloat((int) (topLeft >> 32));
        // When x and y match, as with 4 and 4, the short radius= form is used; 4 and 2 produce
        // separate x= and y= parts.
        float yRadius = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));

        // Plain == is used here, so 0.0 and -0.0 count as equal, and a NaN radius always takes the
        // x= and y= form.
        if (xRadius == yRadius) {
            return CollectionUtils2.startBuilder("RoundRect(rect=", rectText, ", radius=")
                    .append(AppUiUtils.formatFloat(xRadius))
                    .append(')').toString();
        }

        return CollectionUtils2.startBuilder("RoundRect(rect=", rectText, ", x=")
                .append(AppUiUtils.formatFloat(xRadius))
                .append(", y=").append(AppUiUtils.formatFloat(yRadius))
                .append(')').toString();
    }
}
