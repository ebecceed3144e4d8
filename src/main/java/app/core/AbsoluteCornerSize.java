/*
 * Holds a fixed corner radius that is returned for any bounds, with equality and hashing on that
 * value and a px-suffixed text form.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override // app.core.CornerSize
    public final float getCornerSize(RectF rectF) {
        // The rectangle is never read, so a 10-wide box and a 500-wide box get the same radius.
        return this.size;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AbsoluteCornerSize)) {
            return false;
        }
        AbsoluteCornerSize that = (AbsoluteCornerSize) other;
        return this.size == that.size;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }

    @Override // java.lang.Object
    public final String toString() {
        // A size of 12 prints as 12.0px.
        return this.size + "px";
    }
}
