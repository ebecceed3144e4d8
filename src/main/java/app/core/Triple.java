/*
 * Serializable value of three objects, any of which may be null, with equality and hashing over
 * all three in order.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a triad of values
 * @property first First value
 * @property second Second value
 * @property third Third Value
 */
public final class Triple implements Serializable {

    public final Object first;

    public final Object second;

    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Triple)) return false;
        Triple castOther = (Triple) other;
        // Fields are compared pairwise with null-safe equality, so (null, a, b) equals another
        // (null, a, b).
        if (!Intrinsics.areEqual(this.first, castOther.first)) return false;
        if (!Intrinsics.areEqual(this.second, castOther.second)) return false;
        if (!Intrinsics.areEqual(this.third, castOther.third)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Nulls hash to 0; hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
        int result = (this.first == null ? 0 : this.first.hashCode());
        result = 31 * result + (this.second == null ? 0 : this.second.hashCode());
        result = 31 * result + (this.third == null ? 0 : this.third.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Prints as (a, b, c), using each value's toString.
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
