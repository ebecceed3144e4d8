/*
 * Wraps a long that packs two float dimensions, the first in the high 32 bits and the second in
 * the low 32 bits. Static helpers work on the raw long, and the instance's equals, hashCode and
 * toString pass packedValue to them or compare it directly, so boxed and unboxed forms agree.
 */
package app.core;

import app.core.sv0;

public final class PackedSize {
    public final long packedValue;

    public PackedSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean areEqual(long first, long second) {
        return first == second;
    }

    public static final float minDimension(long j) {
        // Masking each half with 0x7fffffff clears its sign bit, so the smaller magnitude wins:
        // halves -3.0f and 2.0f give 2.0f.
        return Math.min(Float.intBitsToFloat((int) ((j >> 32) & 0x7fffffffL)), Float.intBitsToFloat((int) (j & 0x7fffffffL)));
    }

    // 9205357640488583168L is the packed value of an unspecified size.
    public static final boolean isEmpty(long j) {
        // A zero or negative half counts as empty, as does the unspecified value; a NaN half fails
        // both <= tests, so it isn't empty on that account.
        return Float.intBitsToFloat((int) (j >> 32)) <= 0.0f || Float.intBitsToFloat((int) (j & 4294967295L)) <= 0.0f || j == 9205357640488583168L;
    }

    public static String asString(long j) {
        if (j == 9205357640488583168L) {
            return "Size.Unspecified";
        }
        // Each half is formatted through sv0.k0; the unspecified value gets its own fixed label
        // instead of two numbers.
        return "Size(" + sv0.k0(Float.intBitsToFloat((int) (j >> 32))) + ", " + sv0.k0(Float.intBitsToFloat((int) (j & 4294967295L))) + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PackedSize) {
            return this.packedValue == ((PackedSize) obj).packedValue;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return asString(this.packedValue);
    }
}
