/*
 * Base layout node that keeps a packed measured size and packed constraints, and recomputes
 * clamped width, height and a centering offset whenever either changes through its setters.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public abstract class SizedLayoutNode {
    public long measuredSize = 0;
    public long constraints = ConstraintDefaults.DEFAULT;
    public int width;
    public int height;
    public long offset = 0;

    public int getLowPart() {
        // The low 32 bits hold the measured height and the high 32 bits the measured width, as
        // updateSize reads them.
        return (int) (measuredSize & 0xFFFFFFFFL);
    }

    public int getHighPart() {
        return (int) (measuredSize >> 32);
    }

    public final void updateSize() {
        // Measured width 100 with an allowed range of 0 to 80 gives width 80 and an x offset of
        // (80 - 100) / 2 = -10.
        this.width = Exceptions.clamp(
                (int) (measuredSize >> 32),
                ConstraintBits.minWidth(this.constraints),
                ConstraintBits.maxWidth(this.constraints));
        // Masking keeps a negative y offset from sign-extending into the x half, and truncating
        // division turns a difference of -5 into -2.
        this.height = Exceptions.clamp(
                (int) (measuredSize & 0xFFFFFFFFL),
                ConstraintBits.minHeight(this.constraints),
                ConstraintBits.maxHeight(this.constraints));
        // half the difference between clamped and measured size, packed as high and low 32 bits
        this.offset =
                (long) ((this.width - ((int) (measuredSize >> 32))) / 2) << 32
                        | 0xFFFFFFFFL & (this.height - ((int) (measuredSize & 0xFFFFFFFFL))) / 2;
    }

    public final void setMeasuredSize(long size) {
        // Returning on an unchanged value skips recomputing; writing the fields directly bypasses
        // updateSize and leaves width, height and offset stale.
        if (PackedSize.areEqual(this.measuredSize, size)) return;
        this.measuredSize = size;
        updateSize();
    }

    public final void setConstraints(long value) {
        if (ConstraintBits.areEqual(this.constraints, value)) return;
        this.constraints = value;
        updateSize();
    }

    public abstract Object createState();

    public abstract int measure(BaseDelegate abstractMeasuringCache);

    public abstract void layout(long position, float depth, Function1 alertTransform);
}
